/*
 * Orders date groups by their LocalDate alone, earliest first, ignoring the event lists; equal
 * dates compare as 0.
 */
package app.calendar

import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import java.time.LocalDate
import java.util.Comparator

internal class LocalDateComparator : Comparator<Pair<LocalDate, List<CalendarEventDto>>> {
    override fun compare(a: Pair<LocalDate, List<CalendarEventDto>>, b: Pair<LocalDate, List<CalendarEventDto>>): Int {
        return compareValues(a.first, b.first)
    }
}
