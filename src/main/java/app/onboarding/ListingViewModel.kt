/*
 * Exposes listings and tenant applications to the UI, and runs listing actions in viewModelScope
 * on the IO dispatcher. Each action collects a repository flow. Any error thrown by that flow is
 * caught and pushed to errors, so it does not end the coroutine. A true result triggers a
 * follow-up load or refresh. sortedListings re-emits each listings response sorted by address,
 * while applicationState and listingState pass repository state straight through.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ListingDataSource
import app.repository.TenantApplicationRepository
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ListingViewModel(
    private val listingsRepository: ListingDataSource,
    private val applicationRepository: TenantApplicationRepository)
    : ViewModel() {

    /**
     * With no replay or extra buffer, an error emitted while nothing collects errors is dropped,
     * and emit suspends until active collectors take it.
     */
    private val mutableErrors = MutableSharedFlow<Throwable>()
    val errors: SharedFlow<Throwable> = mutableErrors

    val sortedListings: Flow<List<PropertyListingResponseDto>?> = SortedListingsFlow(listingsRepository.getListings())

    val applicationState: StateFlow<List<TenantApplication>> = applicationRepository.applicationsFlow
    val listingState: StateFlow<Boolean> = listingsRepository.getLoadingStatus()

    // Re-emits each listings response as its data sorted by formatted address.
    internal class SortedListingsFlow(
        private val source: Flow<PropertyListingResponseDtoIEnumerableApiResponse?>
    ): Flow<List<PropertyListingResponseDto>?> {
        // Each collector starts its own collection of source. A null response, or null data, is
        // emitted as null rather than as an empty list.
        override suspend fun collect(collector: FlowCollector<List<PropertyListingResponseDto>?>) {
            source.collect { response ->
                collector.emit(response?.data?.sortedWith(AddressComparator()))
            }
        }
    }

    class AddressComparator : Comparator<PropertyListingResponseDto> {
        override fun compare(
            o1: PropertyListingResponseDto,
            o2: PropertyListingResponseDto
        ): Int {
            // compareValues orders null before any non-null value, so listings missing a property,
            // address or formatted address sort first. For example, null against "1 Main St" gives
            // a negative result.
            return compareValues(o1.property?.address?.formattedAddress(), o2.property?.address?.formattedAddress())
        }

    }

    /**
     * A false or null result from unpublish does nothing, and the list is not refreshed.
     */
    fun delistListing(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            listingsRepository.unpublish(listingId)
                .catch { error ->
                    mutableErrors.emit(error)
                }
                .collect { initialized ->
                    if(initialized == true) {
                        // This collect runs inside the outer one, so the next unpublish emission
                        // is not handled until this reload completes.
                        listingsRepository.loadListings(listingId)
                            .catch { error -> mutableErrors.emit(error) }
                            .collect()
                    }
                }
        }
    }

    /**
     * A true result calls refreshListings, which launches its own coroutine, so this collection
     * does not wait for the refresh.
     */
    fun deleteListing(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            listingsRepository.removeListing(listingId)
                .catch { error ->
                    mutableErrors.emit(error)
                }
                .collect { initialized ->
                    if(initialized == true) refreshListings()
                }
        }
    }

    fun loadListing(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            listingsRepository.loadListings(listingId)
                .catch { error ->
                    mutableErrors.emit(error)
                }
                .collect { initialized ->
                    if(initialized == true)
                        // Success on a single listing reloads the whole list.
                        refreshListings()
                }
        }
    }

    /** Discards the listing's unpublished changes, then reloads it. */
    fun deleteListingDraft(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A true result calls loadListing, which launches separately and then refreshes
            // everything: deleteDraft, then loadListings, then refreshListings.
            listingsRepository.deleteDraft(listingId)
                .catch { error -> mutableErrors.emit(error) }
                .collect { if (it) loadListing(listingId) }
        }
    }

    fun loadTenantApplications(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Results arrive through applicationState, and collect() only drives the flow.
            applicationRepository.fetchApplicationsForListing(listingId)
                .catch { error -> mutableErrors.emit(error) }
                .collect()
        }
    }

    fun refreshListings() {
        viewModelScope.launch(Dispatchers.IO) {
            listingsRepository.refreshListings()
                .catch { error ->
                    mutableErrors.emit(error)
                }
                .collect()
        }
    }

    fun submitListing(listing: PropertyListingResponseDto) {
        viewModelScope.launch(Dispatchers.IO) {
            // A non-null validation result is wrapped in ValidationError and emitted, and the
            // repository is never called.
            listing.validate()?.let { validationErrors ->
                mutableErrors.emit(ValidationError(validationErrors))
                return@launch
            }

            // A listing without an id stops here silently, and no error is emitted.
            val listingId: String = listing.id ?: return@launch
            listingsRepository.activateListing(listingId)
                .catch { error ->
                    mutableErrors.emit(error)
                }.collect { created ->
                    if(created == true) listingsRepository.loadListings(listingId)
                        .catch { error ->
                            mutableErrors.emit(error)
                        }
                        .collect()
                }
        }
    }
}
