/*
 * Gson wrapper reading one listing response from the "data" key.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

data class PropertyListingResponseDtoApiResponse(
    @SerializedName("data")
    val data: PropertyListingResponseDto
)
