/*
 * Holds a tracked route's distance in meters, its duration and its polyline point lists, for the
 * MileageRoute interface. distanceConverted derives a converted figure from the meters via
 * DistanceUnits. distanceConvertedString caches text for it that both setDistance overloads keep
 * in step. latLngBounds spans every point of every polyline.
 */
package com.valsaria.landlordstudio.data.model

import formatting.TemplateStore
import app.text.StringUtils
import app.util.DistanceUnits
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class TrackedMileageRoute(
    var distanceMeters: Double?,
    var timeMilliSeconds: Long?,
    var polylines: List<List<LatLng>> = emptyList(),
) : MileageRoute {

    // Intermediate value when parsing string values
    override var distanceConvertedString : String? = null
        private set

    private var distanceIsOverridden = false

    init {
        // Formats the starting distance at construction; a null distance leaves the text null.
        distanceConvertedString = distanceConverted?.let{ TemplateStore.format(it) }
    }

    override fun setDistance(distance: String?) {
        distance?.let {
            StringUtils.parseNumber(distance)?.also { newDistance ->
                setDistance(newDistance.toDouble())
                // Runs after the numeric setter so the typed text replaces the freshly formatted
                // string.
                setDistanceConvertedString(distance)
            }
        }
        // Null or empty input clears both values; unparseable other text changes nothing.
        if (distance == null || distance == "") {
            setDistance(null as Double?)
            setDistanceConvertedString(null)
        }
    }

    override fun setDistance(distance: Double?) {
        distanceMeters = distance?.let { DistanceUnits.convertToMeters(distance) }
        distanceIsOverridden = true
        setDistanceConvertedString(
            distanceConverted?.let {
                TemplateStore.format(value = it)
            }
        )
    }

    fun addDistance(addMeters: Double) {
        // A null distance counts as zero, so null plus 120.5 gives 120.5.
        distanceMeters = (distanceMeters ?: 0.0) + addMeters
    }

    override val distanceConverted: Double? get() {
        return distanceMeters?.let { DistanceUnits.convertFromMeters(it) }
    }

    override val durationMillis: Long get() {
        // A missing duration is reported as 0 milliseconds.
        return timeMilliSeconds ?: 0
    }

    override val latLngBounds: LatLngBounds? get() {
        val points = polylines.flatten()

        // Returns null rather than building bounds from no points.
        if (points.isEmpty()) return null

        return LatLngBounds.builder().apply {
            points.forEach {
                include(it)
            }
        }.build()
    }

    override val listOfPolylines: List<List<LatLng>> get() {
        return polylines
    }

    override fun setDuration(millis: Long) {
        timeMilliSeconds = millis
    }

    /**
     * Renamed for the JVM so it does not clash with the setter generated for the private-set
     * property.
     */
    @JvmName("updateDistanceConvertedString")
    private fun setDistanceConvertedString(distanceConvertedString: String?) {
        this.distanceConvertedString = distanceConvertedString
    }
}
