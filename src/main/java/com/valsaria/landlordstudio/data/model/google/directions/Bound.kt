/*
 * Gson model for a route's bounding box given by its corners; toLatLngBounds passes southwest
 * first, then northeast, as LatLngBounds expects.
 */
package com.valsaria.landlordstudio.data.model.google.directions

import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.google.LatLngLiteral

data class Bound(
    @SerializedName("northeast")
    val northeast: LatLngLiteral,

    @SerializedName("southwest")
    val southwest: LatLngLiteral
) {
    fun toLatLngBounds() = LatLngBounds(southwest.toLatLng(), northeast.toLatLng())
}
