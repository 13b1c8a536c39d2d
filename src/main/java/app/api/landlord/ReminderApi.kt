/*
 * Declares suspending Retrofit calls to list reminders and, for one reminder chosen by integer id,
 * to mark it complete or not complete, edit it or delete it. All of them sit under the caller's
 * url prefix, inserted without escaping.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.reminders.EditReminderRequest
import com.valsaria.landlordstudio.data.model.reminders.ReminderDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReminderApi {

    @GET("{url}/Reminders")
    suspend fun getReminders(
        @Path(value = "url", encoded = true) url: String,
    ): Response<ReminderDtoIEnumerableApiResponse>

    /**
     * Completion is toggled by two PUTs with no body on separate sub-paths. The integer id needs
     * no escaping.
     */
    @PUT("{url}/Reminders/{id}/complete")
    suspend fun completeReminder(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
    ): Response<Void>

    @PUT("{url}/Reminders/{id}/uncomplete")
    suspend fun uncompleteReminder(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
    ): Response<Void>

    /**
     * Only this call carries a body. All four calls on one reminder return Response<Void>, so the
     * caller learns success from the status code alone.
     */
    @PUT("{url}/Reminders/{id}")
    suspend fun updateReminder(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
        @Body body: EditReminderRequest,
    ): Response<Void>

    @DELETE("{url}/Reminders/{id}")
    suspend fun deleteReminder(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id") id: Int,
    ): Response<Void>
}
