package app.repository

import android.content.Context
import app.api.landlord.CalendarApi
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import app.util.AppInfoHelper
import app.dates.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import ui.network.errors.NetworkErrors
import java.time.LocalDate

/**
 * CalendarRepository.kt
 *
 * Manages state for events within the landlord calendar, fetched from the API.
 *
 * @param calendarApi API instance that fetches calendar events
 * @param applicationContext Application context to get the package name
 */
class CalendarRepository(
    val calendarApi: CalendarApi,
    applicationContext: Context
) : CalendarEventSource {

    /**
     * Read once at construction and reused for every request.
     */
    val packageName: String = AppInfoHelper.getAppId(applicationContext.applicationInfo)
    private val eventDates = MutableStateFlow<List<CalendarEventDto>>(emptyList())
    private val pendingDates = MutableStateFlow<List<LocalDate>>(emptyList())
    private val loadLock = Mutex()
    private val updateLock = Mutex()

    override fun getEventDates(): StateFlow<List<CalendarEventDto>> = eventDates
    override fun getPendingDates(): StateFlow<List<LocalDate>> = pendingDates

    /**
     * Fetch the events of the date range around [date] and replace any
     * already loaded events within that range.
     *
     * Returns a Flow that emits `true` on success. On failure the range's
     * start date is removed from the pending dates again.
     */
    override suspend fun loadEventsAround(date: LocalDate): Flow<Boolean> {
        // Cold flow: nothing is fetched until collected, and each collection sends a new request.
        return flow {

            val dates = DateUtils.getDateRange(date)

            val response = calendarApi
                .getCalendarEvents(
                    url = packageName,
                    from = DateUtils.getStartDate(date),
                    to = DateUtils.getEndDate(date)
                )

            if (response.isSuccessful) {
                // Drops every held event dated inside the fetched range before adding the
                // response, so events gone from the server disappear. A null body or data leaves
                // the state untouched.
                updateLock.lock()
                response
                    .body()
                    ?.data
                    ?.let { data ->
                        eventDates.update { dates1 ->
                            dates1.filter { dates.contains(it.date).not() } + data
                        }
                    }
                updateLock.unlock()

                // The start date stays in pendingDates after success. Only the catch below removes
                // it.
                emit(true)
            } else {
                // The catch below consumes this error, so collectors see the flow end without
                // emitting anything.
                throw NetworkErrors.fromRetrofitResponse(response)
            }
        }.onStart {
            // Runs before the request. Selecting the same range twice appends a duplicate start
            // date.
            loadLock.lock()
            pendingDates.update { it + listOf(DateUtils.getStartDate(date)) }
            loadLock.unlock()
        }.catch {
            loadLock.lock()
            // Removes every equal entry, including ones added by other requests for the same
            // range.
            pendingDates.update { it.filter { dates -> dates != DateUtils.getStartDate(date) } }
            loadLock.unlock()
        }
    }
}
