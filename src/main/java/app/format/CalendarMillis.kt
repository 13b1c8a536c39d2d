/*
 * Gives epoch milliseconds for now after subtract applies offsetYears to Calendar.YEAR.
 */
package app.format

import app.state.subtract
import java.util.Calendar

fun getMillisOffsetFromNow(offsetYears: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.subtract(Calendar.YEAR, offsetYears)

    return calendar.timeInMillis
}
