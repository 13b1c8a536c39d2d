package app.dates

import app.util.endOfMonth
import app.util.startOfMonth
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

/**
 * The days a month page of the calendar shows for a date: its month, widened to whole weeks
 * (the locale's first day of the week), so the leading and trailing days of the neighbouring
 * months are loaded with it.
 */
object DateUtils {
    fun getStartDate(date: LocalDate): LocalDate =
        date.startOfMonth().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))

    fun getEndDate(date: LocalDate): LocalDate =
        date.endOfMonth().with(TemporalAdjusters.nextOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek.minus(1)))

    fun getDateRange(date: LocalDate): List<LocalDate> =
        generateSequence(getStartDate(date)) { it.plusDays(1) }.takeWhile { !it.isAfter(getEndDate(date)) }.toList()

    /** The first day of each month from [from]'s month to [to]'s, in order (empty when [to] is earlier). */
    fun datesBetween(from: LocalDate, to: LocalDate): List<LocalDate> =
        generateSequence(from.startOfMonth()) { it.plusMonths(1) }.takeWhile { !it.isAfter(to) }.toList()

    /** Whether the two dates fall in the same month of the same year. */
    fun isSameMonth(a: LocalDate, b: LocalDate): Boolean = a.year == b.year && a.month == b.month

    /** The day of [date] in the device's time zone; null stays null. */
    fun toLocalDate(date: Date?): LocalDate? = date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
}
