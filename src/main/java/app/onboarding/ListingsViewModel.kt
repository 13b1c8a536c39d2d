package app.onboarding

import androidx.lifecycle.viewModelScope
import com.valsaria.landlordstudio.data.model.listings.ListingLandlordProfile
import com.valsaria.landlordstudio.data.model.listings.PropertyListingDetails
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsProfileRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsQuestionsRequest
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ListingsViewModel(
    val repository: ListingsRepository,
) : BaseViewModel() {

    fun loadListing(token: String?, ids: List<String>?) {
        viewModelScope.launch {
            if (ids != null) {
                repository.fetchListings(ids, token)
                    .catch {
                        // Failures go to navigationEvents, so the step does not advance.
                        navigationEvents.emit(it)
                    }
                    .collect {
                        // Emits "Overview" once per value the flow delivers; with null ids it is
                        // emitted without fetching.
                        basicDetailsEvents.emit("Overview")
                    }
            } else basicDetailsEvents.emit("Overview")
        }
    }

    /**
     * Current listing, or null until applyListingResponse or loadListingDetails sets it. Every
     * update below uses it?.copy, so while it is null a successful call leaves it null and the
     * repository receives a null id.
     */
    private val detailsState = MutableStateFlow<PropertyListingResponseDto?>(null)

    fun updateProfile(request: PropertyListingsProfileRequest) {
        viewModelScope.launch {
            repository.updateProfile(detailsState.value?.id, request)
                .catch {
                    navigationEvents.emit(it)
                }
                .collect { listing ->
                    if (listing == true) {
                        // A missing profile is created from the request rather than left null.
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
                        basicDetailsEvents.emit("PreScreeningQuestions")
                    }
                }
        }
    }

    fun updateQuestions(request: PropertyListingsQuestionsRequest) {
        viewModelScope.launch {
            repository.updateQuestions(detailsState.value?.id, request)
                .catch {
                    navigationEvents.emit(it)
                }
                .collect { updated ->
                    if (updated == true) {
                        // Question ids are replaced in request order, not merged with the stored
                        // ones.
                        detailsState.update {
                            it?.copy(
                                questionIds = request.listingQuestions.map { question ->
                                    question.id
                                },
                            )
                        }
                        basicDetailsEvents.emit("Images")
                    }
                }
        }
    }

    fun updateLeaseDetails(request: PropertyListingLeaseDetailsRequest) {
        viewModelScope.launch {
            repository.updateLeaseDetails(detailsState.value?.id, request)
                .catch { navigationEvents.emit(it) }
                .collect { updated ->
                    if (updated == true) {
                        // Each lease field is overwritten with the request's value, including
                        // nulls, so an omitted amount clears the stored one. Fields of details not
                        // in the request are kept; if details is null, a new
                        // PropertyListingDetails is built from the request alone.
                        detailsState.update {
                            val details = it?.details
                            // Pet policies whose serializedName is null are dropped by mapNotNull
                            // rather than stored as null.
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
                        // Steps run lease details, then Profile, then PreScreeningQuestions, then
                        // Images; each advances only when the repository returns true.
                        basicDetailsEvents.emit("Profile")
                    }
                }
        }
    }

    fun applyListingResponse(response: PropertyListingResponseDto?) {
        // Replaces the whole state; passing null clears it.
        detailsState.value = response
    }

    fun loadListingDetails(listingId: String?) {
        viewModelScope.launch {
            repository.getListingDetails(listingId)
                .catch { navigationEvents.emit(it) }
                .collect { applyListingResponse(it) }
        }
    }

    fun removeImage(imageId: UrlImage) {
        viewModelScope.launch {
            repository.deleteImage(imageId = imageId.id, listingId = detailsState.value?.id)
                .catch { navigationEvents.emit(it) }
                .collect {
                    // The result is not checked; the image is dropped from the local state either way
                    detailsState.update {
                        // Removes every entry matching the id; a null imageIds stays null.
                        it?.copy(
                            imageIds = it.imageIds?.filter { listingImage ->
                                listingImage != imageId.id
                            }
                        )
                    }
                }
        }
    }

}
