/*
 * Collects the Boolean result of the summary step. On true it merges the request's title and
 * description into the details of detailsState, then emits "LeaseDetails" on basicDetailsEventsOf.
 * On false it leaves the state unchanged and emits nothing.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingDetails
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SummaryUpdater(
    private val vm: ListingsViewModel,
    private val request: PropertyListingSummaryRequest
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateSummary(value)
    }

    private suspend fun updateSummary(flow: Boolean) {
        // Both fields are overwritten with whatever the request holds. A null details object is
        // replaced by a PropertyListingDetails built from just these two arguments. A null
        // detailsState stays null, but the event is still emitted.
        if (flow) {
            // Merge summary (title/desc) into the current listing details
            vm.detailsState.update { dto ->
                dto?.copy(
                    details = dto.details?.copy(
                        title = request.title,
                        description = request.description
                    ) ?: PropertyListingDetails(
                        title = request.title,
                        description = request.description
                    )
                )
            }

            // Proceed
            vm.basicDetailsEventsOf.emit("LeaseDetails")
        }
    }
}
