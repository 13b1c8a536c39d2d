package app.onboarding

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsAmenitiesRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsProfileRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsQuestionsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyPropertyListingRequest
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import app.repository.ListingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o0.F0_2

/**
 * The dispatcher is a constructor parameter so a test can pass its own; by default all work runs
 * on Dispatchers.IO.
 */
class ListingsViewModel(
    val listingsRepository: ListingDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): ViewModel() {

    val listings = listingsRepository.getListingIds().loadListings()
    val listingDetails = listingsRepository.getListingIds().save()
    private val detailsState = MutableStateFlow<PropertyListingResponseDto?>(null)
    private val originalListingState = MutableStateFlow<PropertyListingResponseDto?>(null)
    /**
     * Exposed as a read-only StateFlow, so only this class can change the selected listing.
     */
    val selectedListing: StateFlow<PropertyListingResponseDto?>
        get() = detailsState
    /**
     * combine emits only once both sources have a value; both are StateFlows, so it emits at once,
     * first with two nulls, and again whenever either side changes.
     */
    val combinedState = combine(selectedListing, originalListingState) { details, original ->
        ListingChangeDetector(details, original)
    }
    /**
     * These have no replay and no buffer, so emit suspends until every current subscriber takes
     * the value, and a value emitted while nothing is collecting is lost.
     */
    private val basicDetailsEvents = MutableSharedFlow<String>()
     private val navigationEvents = MutableSharedFlow<String>()
    private val messageEvents = MutableSharedFlow<String>()
    /**
     * Each of these flows is obtained once, when the ViewModel is constructed.
     */
    val amenities = listingsRepository.getAmenities()
    val photos = listingsRepository.getPhotos()
    val lease = listingsRepository.getLease()
    val profile = listingsRepository.getProfile()
    val questions = listingsRepository.getQuestions()
    val summary = listingsRepository.getSummary()
    val property = listingsRepository.getProperty()
    val listing = listingsRepository.getListing()

    val basicDetailsFlow: SharedFlow<String>
        get() = basicDetailsEvents
    val navigationFlow: SharedFlow<String>
        get() = navigationEvents
    val messageFlow: SharedFlow<String>
        get() = messageEvents


    fun saveLeaseDetails(leaseDetails: PropertyListingLeaseDetailsRequest, listingId: String) {
        // Launched in viewModelScope, so the save is cancelled if the ViewModel is cleared before
        // the flow completes.
        viewModelScope.launch(dispatcher) {
            // catch handles only errors thrown upstream by the repository flow; an exception
            // thrown inside the collect block is not caught here.
            listingsRepository.saveLeaseDetails(leaseDetails, listingId).catch { error ->
                LeaseErrorHandler(error)

            }.collect { response ->
                LeaseDetailsUpdater(response, leaseDetails)
            }
        }
    }

    fun saveQuestions(questionsRequest: PropertyListingsQuestionsRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.saveQuestions(questionsRequest, listingId).catch { error ->
                QuestionsErrorHandler(error)
            }.collect { response ->
                QuestionsUpdater(response, questionsRequest)
            }
        }
    }


     fun saveProfile(leaseDetails: PropertyListingsProfileRequest, listingId: String) {
         viewModelScope.launch(dispatcher) {
             listingsRepository.saveProfile(leaseDetails, listingId).catch {
                 ProfileErrorHandler(it)
             }.collect {
                 ProfileUpdater(it, leaseDetails)
             }
        }
    }

    fun saveProperty(property: Property) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.saveProperty(property).catch {
                ListingStateErrorHandler(it)
            }.collect {
                ListingStateSetter(it)
            }
        }
    }

    fun saveAmenities(amenities: PropertyListingsAmenitiesRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.saveAmenities(amenities, listingId).catch {
                AmenitiesErrorHandler(it)
            }.collect {
                AmenitiesUpdater(it, amenities)
            }
        }
    }

    fun savePropertyListing(property: PropertyPropertyListingRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.savePropertyListing(property, listingId).catch {
                AreaErrorHandler(it)
            }.collect {
                PropertyDetailsUpdater(it, property)
            }
        }
    }

    fun saveSummary(amenities: PropertyListingSummaryRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.saveSummary(amenities, listingId).catch {
                SummaryErrorHandler(it)
            }.collect {
                SummaryUpdater(it, amenities)
            }
        }
    }

    /**
     * The list may be null and is passed on unchanged.
     */
    fun updateImages(list: List<Uri>?, listingId: String) {
        viewModelScope.launch(dispatcher) {
            LoadListingAction2(list, listingId)
        }
    }

     fun uploadImage(imageUrl: UrlImage, listingId: String) {
         viewModelScope.launch(dispatcher) {
             listingsRepository.getSearchQuery(imageUrl.id, listingId).catch {
                 UpdateErrorHandler(it)
             }.collect {
                 ImageRemovalUpdater(it, imageUrl)
             }
        }
    }

    fun applyListingResponse(dto: PropertyListingResponseDto?) {
        viewModelScope.launch(dispatcher) {
            // The current and original states get the same dto, so the baseline for change
            // detection is reset to this response. Between the two updates, a collector of
            // combinedState can briefly see the new details paired with the old original.
            detailsState.update { dto }
            originalListingState.update { dto }
            // A non-null listing routes to "BasicDetails"; a null one routes to "SelectProperty".
            if (dto != null) {
                basicDetailsEvents.emit("BasicDetails")
            } else {
                basicDetailsEvents.emit("SelectProperty")
            }
        }
    }
    fun loadListing(listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.loadListing(listingId).catch {
                PublishErrorHandler(it)
            }.collect {
                PublishTrigger(it)
            }
        }
    }
    fun uploadBitmap(bitmap: F0_2, listingId: String) {
        viewModelScope.launch(dispatcher) {
            listingsRepository.uploadBitmap(bitmap, listingId).catch {
                ImagesErrorHandler(it)
            }.collect {
                ImageIdsUpdater(it)
            }
        }

    }

}
