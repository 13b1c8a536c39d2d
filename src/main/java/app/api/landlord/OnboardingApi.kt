/*
 * Declares Retrofit suspend endpoints for onboarding: reading the goal list, setting landlord
 * details with PATCH and saving chosen goals with POST.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.onboarding.OnboardingGoalResponse
import com.valsaria.landlordstudio.data.model.onboarding.SetGoalRequest
import com.valsaria.landlordstudio.data.model.onboarding.SetLandlordRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface OnboardingApi {
    /**
     * Goals are read and written on the same path: GET returns an OnboardingGoalResponse and POST
     * takes a SetGoalRequest.
     */
    @GET("{url}/Onboarding/goals")
    suspend fun getOnboardingGoals(
        @Path(value = "url", encoded = true) url: String,
    ): Response<OnboardingGoalResponse>

    /**
     * Returns no body, so success is judged by the status code alone.
     */
    @PATCH("{url}/Onboarding/landlord")
    suspend fun setLandlord(
        @Path(value = "url", encoded = true) url: String,
        @Body body: SetLandlordRequest,
    ): Response<Void>

    @POST("{url}/Onboarding/goals")
    suspend fun setOnboardingGoals(
        @Path(value = "url", encoded = true) url: String,
        @Body body: SetGoalRequest
    ): Response<Void>
}
