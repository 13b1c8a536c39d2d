/*
 * Gson maps the reply's "results" array onto this list of reverse geocoding results.
 */
package com.valsaria.landlordstudio.data.model.google.geocoding

import com.google.gson.annotations.SerializedName

data class ReverseGeocodingResponse(
        @SerializedName("results") val results: List<ReverseGeocodingResult>
)
