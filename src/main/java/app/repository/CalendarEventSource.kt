package app.repository

import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate

/**
 * Calendar events as CalendarRepository keeps them: the loaded events, the first days of the
 * ranges asked for, and a load of the range around a date.
 */
interface CalendarEventSource {
    fun getEventDates(): StateFlow<List<CalendarEventDto>>
    fun getPendingDates(): StateFlow<List<LocalDate>>
    suspend fun loadEventsAround(date: LocalDate): Flow<Boolean>
}
