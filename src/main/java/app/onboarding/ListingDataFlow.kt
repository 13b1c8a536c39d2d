/*
 * Wraps an upstream flow of listing API responses. Each collection subscribes to the upstream and
 * routes every response through a ListingDataCollector bound to the caller's collector.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * Exposes only the data part of each response, one value per response.
 */
class ListingDataFlow(
    private val upstream: Flow<PropertyListingResponseDtoIEnumerableApiResponse?>
) : Flow<List<com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto>?> {
    /**
     * Each call collects the upstream anew, so a cold upstream repeats its work for every
     * collector.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto>?>) {
        upstream.collect(ListingDataCollector(collector))
    }
}
