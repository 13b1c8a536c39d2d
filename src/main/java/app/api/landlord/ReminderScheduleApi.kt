/*
 * Declares suspending Retrofit calls to list, create, edit and delete reminder schedules under the
 * caller's url prefix, which is placed into the path without escaping. Each single schedule is
 * addressed by an integer id.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.Int32Entity
import com.valsaria.landlordstudio.data.model.reminderSchedules.CreateReminderScheduleRequest
import com.valsaria.landlordstudio.data.model.reminderSchedules.EditReminderScheduleRequest
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReminderScheduleApi {

    @GET("{url}/ReminderSchedules")
    suspend fun getReminderSchedules(
        @Path(value = "url", encoded = true) url: String,
    ): Response<ReminderScheduleDtoIEnumerableApiResponse>

    /**
     * Creation returns an Int32Entity body instead of Void, while update and delete return only a
     * status.
     */
    @POST("{url}/ReminderSchedules")
    suspend fun createReminderSchedule(
        @Path(value = "url", encoded = true) url: String,
        @Body body: CreateReminderScheduleRequest,
    ): Response<Int32Entity>

    /**
     * Edits send a separate EditReminderScheduleRequest type rather than the creation request.
     */
    @PUT("{url}/ReminderSchedules/{id}")
    suspend fun updateReminderSchedule(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
        @Body body: EditReminderScheduleRequest,
    ): Response<Void>

    /**
     * This sends no body, and the integer id fills the {id} placeholder.
     */
    @DELETE("{url}/ReminderSchedules/{id}")
    suspend fun deleteReminderSchedule(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
    ): Response<Void>
}
