/*
 * Holds one result's "formatted_address" string as Gson reads it from the reply.
 */
package com.valsaria.landlordstudio.data.model.google.geocoding

import com.google.gson.annotations.SerializedName

data class ReverseGeocodingResult(
        @SerializedName("formatted_address") val formattedAddress: String
)
