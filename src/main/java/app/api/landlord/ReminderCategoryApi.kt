/*
 * Declares one suspending Retrofit GET that lists reminder categories under the caller's url
 * prefix, inserted into the path without escaping.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.reminders.ReminderCategoryDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ReminderCategoryApi {

    @GET("{url}/ReminderCategories")
    suspend fun getReminderCategories(
        @Path(value = "url", encoded = true) url: String,
    ): Response<ReminderCategoryDtoIEnumerableApiResponse>
}
