package app.listing

import java.math.BigDecimal

/**
 * Odometer reading data class.
 *
 * @property start Start of the odometer reading.
 * @property end End of the odometer reading.
 */
data class OdometerReading(
    val start: String?,
    val end: String?,
) {
    private fun parseStart() = start?.toBigDecimalOrNull()
    private fun parseEnd() = end?.toBigDecimalOrNull()

    /**
     * Null if either value is missing or non-numeric; start "1000" and end "1200" give 200.
     */
    fun distance() = parseStart()?.let { start ->
        parseEnd()?.let { end ->
            end.subtract(start)
        }
    }

    fun isDistanceValid(): Boolean {
        val distance = distance()
        return distance != null && distance >= BigDecimal.ZERO
    }
}
