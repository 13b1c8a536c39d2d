package app.helpers

import java.util.Calendar
import java.util.Date

/**
 * A null bound leaves that side of the range open.
 */
fun Date.isDateInRange(
    startDate: Date?,
    endDate: Date?
): Boolean {
    val normalizedDate = truncateToDay()

    // Only the start is truncated, so any time on the start day counts as inside.
    val minBoundary = startDate?.truncateToDay()

    // The upper bound is compared with its time of day kept.
    return (minBoundary == null || normalizedDate >= minBoundary) &&
            (endDate == null || normalizedDate <= endDate)
}

/**
 * Truncates the time component of a Date, leaving only the date part.
 */
fun Date.truncateToDay(): Date {
    val date = this
    return Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
