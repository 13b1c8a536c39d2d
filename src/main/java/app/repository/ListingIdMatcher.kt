/*
 * Tests whether a nullable listing DTO's id equals the stored id; a null DTO never matches.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto

internal class ListingIdMatcher(private val id: String) : (PropertyListingResponseDto?) -> Boolean {
    override fun invoke(dto: PropertyListingResponseDto?): Boolean {
        return dto?.id == id
    }
}
