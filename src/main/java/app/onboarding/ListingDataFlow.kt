package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * Exposes only the data part of each response, untyped, one value per response.
 */
class ListingDataFlow(
    private val upstream: Flow<PropertyListingResponseDtoIEnumerableApiResponse?>
) : Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(ListingDataCollector(collector))
    }
}
