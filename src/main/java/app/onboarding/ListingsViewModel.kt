/*
 * Drives a multi-step listing editor. Each save method launches a coroutine on the injected
 * dispatcher and collects a repository flow. On a true result it patches detailsState and emits
 * the next step's name on basicDetailsEvents; caught errors go out on navigationEvents.
 * applyListingResponse must run first to load a listing, because every patch copies the current
 * value and does nothing while it is null. It also stores the same value in originalListingState,
 * so combinedState reads false until a later edit, while the step flags and image list are
 * StateFlows derived from detailsState and started eagerly.
 */
package app.onboarding

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.listings.ListingLandlordProfile
import com.valsaria.landlordstudio.data.model.listings.PropertyListingDetails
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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * dispatcher defaults to Dispatchers.IO; every coroutine below is launched on it inside
 * viewModelScope, so all of this work is cancelled when the ViewModel is cleared.
 */
class ListingsViewModel(
    val repository: ListingDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): ViewModel() {

    /** Property ids (as text) that already have a listing, for the property selector. */
    val listingsFlow = ListingIdsFlow(repository.getListings()).map { ids -> ids.map { it.toString() } }
    /**
     * Fed by its own call to repository.getListings, separate from the call behind listingsFlow.
     */
    val listingDetailsFlow = ListingDataFlow(repository.getListings())

    /**
     * Current listing, or null until applyListingResponse sets it. Every update below uses
     * it?.copy, so while it is null a successful call leaves it null.
     */
    val detailsState = MutableStateFlow<PropertyListingResponseDto?>(null)
    /**
     * Baseline copy of the loaded listing, written only by applyListingResponse and never by the
     * save methods, so after a successful patch detailsState differs from it and combinedState
     * turns true.
     */
    private val originalListingState = MutableStateFlow<PropertyListingResponseDto?>(null)
    val selectedListing: StateFlow<PropertyListingResponseDto?>
        get() = detailsState
    /**
     * combine emits only once both sources have a value; both are StateFlows, so it emits at once,
     * first with two nulls, and again whenever either side changes. True when the listing differs
     * from the one loaded.
     */
    val combinedState = combine(selectedListing, originalListingState) { details, original ->
        details != original
    }
    /**
     * Carries the name of the screen to show next, such as "Profile" or "Overview". With kotlinx
     * defaults (no replay, no buffer) an emit with no collector is dropped, and with collectors it
     * suspends until each has taken the value.
     */
    internal val basicDetailsEventsOf = MutableSharedFlow<String>()
    /**
     * Carries each Throwable caught by the inline catch blocks in this class, passed on unchanged.
     */
    internal val navigationEventsOf = MutableSharedFlow<Throwable>()
    internal val messageEventsOf = MutableSharedFlow<Boolean>()
    /**
     * Each step's Continue: true once the listing is loaded, so the step's form is ready to save.
     * The Images step's: once the listing has an image.
     */
    private val listingLoaded = detailsState.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * All six step flags are one and the same StateFlow instance, so they always turn true and
     * false together.
     */
    val amenitiesFlow = listingLoaded
    val photosFlow = listingLoaded
    val leaseFlow = listingLoaded
    val profileFlow = listingLoaded
    val questionsFlow = listingLoaded
    val summaryFlow = listingLoaded
    /**
     * Image ids of the current listing; a null listing and a null imageIds both become an empty
     * list.
     */
    val listingFlow = detailsState.map { it?.imageIds.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Example: imageIds ["a"] gives true; after deleteImage removes "a" the list is empty and this
     * drops back to false.
     */
    val propertyFlow = listingFlow.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val basicDetailsEvents: SharedFlow<String>
        get() = basicDetailsEventsOf
    val navigationEvents: SharedFlow<Throwable>
        get() = navigationEventsOf
    val messageEvents: SharedFlow<Boolean>
        get() = messageEventsOf


    fun saveLeaseDetails(request: PropertyListingLeaseDetailsRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            repository.updateLeaseDetails(request, listingId)
                .catch { navigationEventsOf.emit(it) }
                .collect { updated ->
                    if (updated == true) {
                        // update may rerun its lambda if another coroutine changed detailsState in
                        // the meantime, so the lambda only builds the new value and has no side
                        // effects.
                        detailsState.update {
                            val details = it?.details
                            // Existing details keep their non-lease fields through copy; when
                            // details is null, a new PropertyListingDetails is built from the
                            // lease fields alone. In both branches petPolicies entries whose
                            // serializedName is null are dropped, so three policies with one null
                            // name store two strings.
                            it?.copy(
                                details = details?.copy(
                                    additionalCosts = request.additionalCosts?.map { it.toAdditionalCostDto() },
                                    amount = request.amount?.toAmount(),
                                    availableFrom = request.availableFrom,
                                    petPolicies = request.petPolicies?.mapNotNull { it.serializedName },
                                    smokingAllowed = request.smokingAllowed,
                                    paymentFrequency = request.paymentFrequency
                                ) ?: PropertyListingDetails(
                                    additionalCosts = request.additionalCosts?.map { it.toAdditionalCostDto() },
                                    amount = request.amount?.toAmount(),
                                    availableFrom = request.availableFrom,
                                    paymentFrequency = request.paymentFrequency,
                                    petPolicies = request.petPolicies?.mapNotNull { it.serializedName },
                                    smokingAllowed = request.smokingAllowed,
                                )
                            )
                        }
                        // Each step advances only when the repository returns true.
                        basicDetailsEventsOf.emit("Profile")
                    }
                }
        }
    }

    fun saveQuestions(request: PropertyListingsQuestionsRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            repository.updateQuestions(request, listingId)
                .catch {
                    navigationEventsOf.emit(it)
                }
                .collect { updated ->
                    if (updated == true) {
                        // Replaces questionIds with the request's ids in the same order; an empty
                        // request list clears them.
                        detailsState.update {
                            it?.copy(
                                questionIds = request.listingQuestions.map { question ->
                                    question.id
                                },
                            )
                        }
                        basicDetailsEventsOf.emit("Images")
                    }
                }
        }
    }


    fun saveProfile(request: PropertyListingsProfileRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            repository.updateProfile(request, listingId)
                .catch {
                    navigationEventsOf.emit(it)
                }
                .collect { listing ->
                    if (listing == true) {
                        // name, email and phone are overwritten with the request's values as
                        // given, and any other profile fields survive through copy; a missing
                        // profile is created from those three values.
                        detailsState.update {
                            it?.copy(
                                profile = it.profile?.copy(
                                    name = request.name,
                                    email = request.email,
                                    phone = request.phone
                                ) ?: ListingLandlordProfile(
                                    name = request.name,
                                    email = request.email,
                                    phone = request.phone
                                )
                            )
                        }
                        basicDetailsEventsOf.emit("PreScreeningQuestions")
                    }
                }
        }
    }

    /**
     * Every value createListing emits goes through applyListingResponse, so a null result sends
     * the user back to "SelectProperty" and a non-null one is loaded as the new baseline.
     */
    fun saveProperty(property: Property) {
        viewModelScope.launch(dispatcher) {
            repository.createListing(property)
                .catch { navigationEventsOf.emit(it) }
                .collect { applyListingResponse(it) }
        }
    }

    fun saveAmenities(amenities: PropertyListingsAmenitiesRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            // Error handling and the state update are delegated to the handler and collector
            // objects. Both receive this ViewModel, so they can reach its internal event flows and
            // detailsState, and the collector also gets the request it may apply.
            repository.updateAmenities(amenities, listingId)
                .catch(AmenitiesErrorHandler(this@ListingsViewModel))
                .collect(AmenitiesUpdater(this@ListingsViewModel, amenities))
        }
    }

    fun savePropertyListing(property: PropertyPropertyListingRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            // Same delegation as saveAmenities, with the property request handed to the collector.
            repository.updateProperty(property, listingId)
                .catch(AreaErrorHandler(this@ListingsViewModel))
                .collect(PropertyDetailsUpdater(this@ListingsViewModel, property))
        }
    }

    fun saveSummary(summary: PropertyListingSummaryRequest, listingId: String) {
        viewModelScope.launch(dispatcher) {
            // Same delegation as saveAmenities, with the summary request handed to the collector.
            repository.updateSummary(summary, listingId)
                .catch(SummaryErrorHandler(this@ListingsViewModel))
                .collect(SummaryUpdater(this@ListingsViewModel, summary))
        }
    }

    /**
     * Saves the listing's image ids and moves on to the overview; with null ids it moves on
     * without saving.
     */
    fun updateImages(images: List<String>?, id: String) {
        viewModelScope.launch(dispatcher) {
            if (images != null) {
                // Each value uploadImages emits triggers "Overview" whatever its content, and
                // detailsState is left unchanged by this path.
                repository.uploadImages(images, id)
                    .catch {
                        navigationEventsOf.emit(it)
                    }
                    .collect {
                        basicDetailsEventsOf.emit("Overview")
                    }
            } else basicDetailsEventsOf.emit("Overview")
        }
    }

    /** Deletes a listing image on the backend and drops it from the listing. */
    fun deleteImage(imageUrl: UrlImage, listingId: String) {
        viewModelScope.launch(dispatcher) {
            repository.deleteImage(imageId = imageUrl.id, listingId = listingId)
                .catch { navigationEventsOf.emit(it) }
                .collect {
                    // The result is not checked; the image is dropped from the local state either way
                    detailsState.update {
                        // Ids are compared with the UrlImage's id and every matching entry is
                        // removed, so an id stored twice disappears entirely; a null imageIds
                        // stays null.
                        it?.copy(
                            imageIds = it.imageIds?.filter { listingImage ->
                                listingImage != imageUrl.id
                            }
                        )
                    }
                }
        }
    }

    fun applyListingResponse(dto: PropertyListingResponseDto?) {
        viewModelScope.launch(dispatcher) {
            // Both states get the same dto, so combinedState reports no change right after
            // loading; a null dto clears the current listing and turns every step flag false.
            detailsState.update { dto }
            originalListingState.update { dto }
            if (dto != null) {
                basicDetailsEventsOf.emit("BasicDetails")
            } else {
                basicDetailsEventsOf.emit("SelectProperty")
            }
        }
    }

    /** Publishes the listing; on success messageEvents tells the screen to close. */
    fun publishListing(listingId: String) {
        viewModelScope.launch(dispatcher) {
            // Same delegation pattern as saveAmenities: the handler and the trigger each get this
            // ViewModel to react to failure and to success.
            repository.activateListing(listingId)
                .catch(PublishErrorHandler(this@ListingsViewModel))
                .collect(PublishTrigger(this@ListingsViewModel))
        }
    }

    fun uploadBitmap(bitmap: ImageBitmap, listingId: String) {
        viewModelScope.launch(dispatcher) {
            // filterNotNull sits before catch, so null upload results never reach the collector,
            // and errors thrown upstream, including during the upload, are still handled by the
            // catch operator.
            repository.uploadImage(bitmap, listingId).filterNotNull()
                .catch(ImagesErrorHandler(this@ListingsViewModel))
                .collect(ImageIdsUpdater(this@ListingsViewModel))
        }

    }

}
