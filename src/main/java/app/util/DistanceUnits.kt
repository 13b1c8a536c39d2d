/*
 * Converts distances between meters and the unit chosen in AppSettings. The setting is read again
 * on every conversion, so a change applies at once.
 */
package app.util

import app.landlord.ui.AppSettings

object DistanceUnits {

    enum class DistanceUnit(private val unitName: String, val abbreviation: String) {
        KM("Kilometers", "km"),
        MILES("Miles", "miles")
    }

    // Conversion factors
    private const val METERS_TO_MILES = 0.000621371192
    private const val METERS_TO_KM = 1.0 / 1000.0
    private const val MILES_TO_METERS = 1609.344
    private const val KM_TO_METERS = 1000.0

    /**
     * Any setting other than the two exact strings gives null. Both conversions then return null
     * as well, instead of a number.
     */
    fun getUnit(): DistanceUnit? {
        return when(AppSettings.getMileageUnit()) {
            "Kilometers" -> DistanceUnit.KM
            "Miles" -> DistanceUnit.MILES
            else -> null
        }
    }

    // Convert from meters to selected unit
    fun convertFromMeters(meters: Double): Double? {
        return when (DistanceUnits.getUnit()) {
            DistanceUnit.KM -> meters * METERS_TO_KM
            DistanceUnit.MILES -> meters * METERS_TO_MILES
            else -> null
        }
    }

    // Convert from selected unit to meters
    fun convertToMeters(value: Double): Double? {
        return when (getUnit()) {
            DistanceUnit.KM -> value * KM_TO_METERS
            DistanceUnit.MILES -> value * MILES_TO_METERS
            else -> null
        }
    }
}
