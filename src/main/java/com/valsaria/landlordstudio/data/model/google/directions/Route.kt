/*
 * Presents one parsed Directions route as a MileageRoute, taking distance and duration from the
 * first leg until values passed to the setters replace them. distanceConvertedString holds the
 * formatted distance and is refreshed on each distance change.
 */
package com.valsaria.landlordstudio.data.model.google.directions

import formatting.TemplateStore
import app.util.DistanceUnits
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.MileageRoute

data class Route(
    @SerializedName("bounds")
    private val bounds: Bound,

    @SerializedName("legs")
    private val legs: List<DirectionsLeg>,

    @SerializedName("overview_polyline")
    private val overviewPolyline: DirectionsPolyline?

) : MileageRoute {

    override var distanceConvertedString: String? = null
    private var distanceIsOverridden: Boolean = false
    private var manualDistanceEntry: Double? = null
    private var manualTimeEntryMillis: Long? = null

    init {
        distanceConvertedString = TemplateStore.format(distanceConverted)
    }

    /**
     * A numeric string such as "12.50" stores 12.5 but keeps "12.50" as the display text. Null or
     * empty clears the override and the text, and any other string changes nothing.
     */
    override fun setDistance(distance: String?) {
        if (distance != null) {
            distance.toDoubleOrNull()
                ?.let {
                    setDistance(it)
                    distanceConvertedString = distance
                }
        }
        if (distance == "" || distance == null) {
            setDistance(null as Double?)
            distanceConvertedString = null
        }
    }

    override fun setDistance(distance: Double?) {
        distanceIsOverridden = true
        manualDistanceEntry = distance
        distanceConvertedString = TemplateStore.format(distanceConverted)
    }

    /**
     * With no manual entry, the first leg's meters are converted, which needs at least one leg; a
     * null conversion falls back to 0.0.
     */
    override val distanceConverted get() = manualDistanceEntry
        ?: DistanceUnits.convertFromMeters(legs.first().distance.value)
        ?: 0.0

    override fun setDuration(millis: Long) {
        manualTimeEntryMillis = millis
    }

    /**
     * The leg's duration value is taken as seconds, so 90 becomes 90000 milliseconds.
     */
    override val durationMillis get() = manualTimeEntryMillis
        ?: (legs.first().duration.value * 1000.0).toLong()

    override val latLngBounds: LatLngBounds get() = bounds.toLatLngBounds()

    /**
     * Yields one decoded point list, or an empty list when the overview polyline is absent.
     */
    override val listOfPolylines: List<List<LatLng>> get() = overviewPolyline?.let {
        listOf(it.decodedPolyline)
    } ?: emptyList()
}
