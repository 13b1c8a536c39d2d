/*
 * Turns each listing API response into the list of property ids it holds and emits that list
 * downstream, one list per response.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse

class ListingIdsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<Int>>
) : kotlinx.coroutines.flow.FlowCollector<PropertyListingResponseDtoIEnumerableApiResponse?> {
    /**
     * A null response or null data yields an empty list. For example, listings with property ids
     * 4, none and 9 emit [4, 9].
     */
    override suspend fun emit(value: PropertyListingResponseDtoIEnumerableApiResponse?) {
        // Listings without a property id are skipped
        downstream.emit(
            value?.data?.mapNotNull { it.property?.id } ?: emptyList()
        )
    }
}
