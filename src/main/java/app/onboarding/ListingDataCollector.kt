/*
 * Unwraps each listing API response for the downstream collector by passing on only its data list.
 * A null response and a response with null data both emit null.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.FlowCollector

class ListingDataCollector(
    private val downstream: FlowCollector<List<com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto>?>
) : FlowCollector<PropertyListingResponseDtoIEnumerableApiResponse?> {
    override suspend fun emit(value: PropertyListingResponseDtoIEnumerableApiResponse?) {
        downstream.emit(value?.data)
    }
}
