/*
 * Declares one Retrofit suspend endpoint that posts an MFARequest to verify a login.
 */
package app.api.landlord

import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.login.MFARequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {
    /**
     * The reply is an untyped Gson JsonObject, so the caller reads its fields by name.
     */
    @POST("{url}/api/Account/VerifyLogin")
    suspend fun verifyLogin(
        @Path(value = "url", encoded = true) url: String,
        @Body body: MFARequest
    ): Response<JsonObject>
}
