/*
 * Describes a route's distance, duration, polylines and map bounds, with setters that take
 * distance as text or as a number; the default timeFormatted renders durationMillis as HH:mm:ss
 * through DurationFormatUtils.
 */
package com.valsaria.landlordstudio.data.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import org.apache.commons.lang3.time.DurationFormatUtils

interface MileageRoute {

    val distanceConverted: Double?

    val distanceConvertedString: String?

    val durationMillis: Long

    val listOfPolylines: List<List<LatLng>>

    val latLngBounds: LatLngBounds?

    fun timeFormatted(): String = DurationFormatUtils.formatDuration(durationMillis, "HH:mm:ss")

    fun setDistance(distance: String?)

    fun setDistance(distance: Double?)

    fun setDuration(millis: Long)
}
