/*
 * Exposes an upstream response flow as a flow of property id lists, collecting the upstream
 * through a new ListingIdsCollector on each collection.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow

class ListingIdsFlow(
    private val upstream: Flow<PropertyListingResponseDtoIEnumerableApiResponse?>
) : Flow<List<Int>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Int>>) {
        upstream.collect(ListingIdsCollector(collector))
    }
}
