/*
 * Collects the Boolean result of the amenities step. On true it stores the requested amenities'
 * display names in the details of the view model's detailsState, then emits "ListingSummary" on
 * basicDetailsEventsOf. On false it changes nothing and emits nothing. The state update finishes
 * before the event is emitted.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingDetails
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsAmenitiesRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AmenitiesUpdater(
    private val vm: ListingsViewModel,
    private val request: PropertyListingsAmenitiesRequest
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateAmenities(value)
    }

    private suspend fun updateAmenities(flow: Boolean) {
        // A null detailsState stays null, but the event is still emitted. A null details object is
        // replaced by a PropertyListingDetails built from just the amenities argument.
        if (flow) {
            // Merge amenities (display names) into the current listing details
            vm.detailsState.update { dto ->
                dto?.copy(
                    details = dto.details?.copy(
                        amenities = request.amenities.map { it.displayName }
                    ) ?: PropertyListingDetails(
                        amenities = request.amenities.map { it.displayName }
                    )
                )
            }

            // Proceed
            vm.basicDetailsEventsOf.emit("ListingSummary")
        }
    }
}
