/*
 * Declares one suspending Retrofit GET that fetches the prescreening questions under the caller's
 * url prefix, which is inserted without escaping.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.prescreeningQuestions.QuestionsResponseDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PrescreeningQuestionApi {

    @GET("{url}/PrescreeningQuestions")
    suspend fun getPrescreeningQuestions(
        @Path(value = "url", encoded = true) url: String,
    ): Response<QuestionsResponseDtoIEnumerableApiResponse>
}
