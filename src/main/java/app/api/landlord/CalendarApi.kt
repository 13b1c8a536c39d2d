/*
 * Declares one Retrofit suspend endpoint that fetches calendar events between two dates.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.LocalDate

interface CalendarApi {

    /**
     * From and To become query strings through Retrofit's string conversion, which by default is
     * toString and so gives ISO year-month-day text.
     */
    @GET("{url}/Calendar/events")
    suspend fun getCalendarEvents(
        @Path(value = "url", encoded = true) url: String,
        @Query(value = "From", encoded = true) from: LocalDate,
        @Query(value = "To", encoded = true) to: LocalDate
    ): Response<CalendarEventDtoIEnumerableApiResponse>

}
