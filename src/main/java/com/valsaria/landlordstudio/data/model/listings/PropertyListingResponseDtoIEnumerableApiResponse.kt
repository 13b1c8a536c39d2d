/*
 * Gson wrapper reading a list of listing responses from the "data" key.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

data class PropertyListingResponseDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<PropertyListingResponseDto>
)
