/*
 * Gson model for a latitude/longitude pair that converts to a Maps LatLng.
 */
package com.valsaria.landlordstudio.data.model.google

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class LatLngLiteral(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lng")
    val lng: Double
) {
    fun toLatLng() = LatLng(lat, lng)
}
