/*
 * Declares Retrofit suspend endpoints that start a feature trial and read its status, both
 * returning a FeatureTrialDtoApiResponse.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.featureTrials.FeatureTrialDtoApiResponse
import com.valsaria.landlordstudio.data.model.featureTrials.TrialStartRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FeatureTrialApi {

    /**
     * Kotlin callers may omit the body, which then defaults to a new TrialStartRequest().
     */
    @POST("{url}/FeatureTrials")
    suspend fun startTrial(
        @Path(value = "url", encoded = true) url: String,
        @Body body: TrialStartRequest = TrialStartRequest(),
    ): Response<FeatureTrialDtoApiResponse>

    /**
     * If no key is passed, the Key query is sent as "TRY_PRO".
     */
    @GET("{url}/FeatureTrials")
    suspend fun fetchTrialStatus(
        @Path(value = "url", encoded = true) url: String,
        @Query("Key") key: String = "TRY_PRO",
    ): Response<FeatureTrialDtoApiResponse>
}
