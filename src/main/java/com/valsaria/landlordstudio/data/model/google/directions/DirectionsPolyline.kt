/*
 * Holds an encoded polyline string; decodedPolyline decodes it again with PolyUtil on every
 * access.
 */
package com.valsaria.landlordstudio.data.model.google.directions

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

data class DirectionsPolyline(
    val points: String
) {
    val decodedPolyline: List<LatLng> get() = PolyUtil.decode(points).toList()
}
