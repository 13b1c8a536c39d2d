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
object DateUtils2 {
    fun getStartDate(date: LocalDate): LocalDate =
        date.startOfMonth().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))

    fun getEndDate(date: LocalDate): LocalDate =
        date.endOfMonth().with(TemporalAdjusters.nextOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek.minus(1)))

    fun getDateRange(date: LocalDate): List<LocalDate> =
        generateSequence(getStartDate(date)) { it.plusDays(1) }.takeWhile { !it.isAfter(getEndDate(date)) }.toList()

    /** The day of [date] in the device's time zone; null stays null. */
    fun toLocalDate(date: Date?): LocalDate? = date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
}
