/*
 * Month-boundary and inclusive-comparison helpers for LocalDate.
 */
package app.util

import java.time.LocalDate

fun LocalDate.startOfMonth(): LocalDate = withDayOfMonth(1)

fun LocalDate.endOfMonth(): LocalDate = withDayOfMonth(lengthOfMonth())

/**
 * Also true when the dates are equal.
 */
fun LocalDate.isOnOrAfter(other: LocalDate): Boolean = !isBefore(other)
