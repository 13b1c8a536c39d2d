/*
 * Declares Retrofit suspend endpoints for identity verification: two multipart uploads that return
 * no body, and a GET that reads the current IdentityVerificationStatus.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.IdentityVerificationStatus
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface IdentityVerificationApi {

    /**
     * Every part in the list is sent unchanged, so the caller names and types each field. With
     * Response<Void>, only the status code shows the outcome.
     */
    @Multipart
    @POST("{url}/DwollaLandlordCustomer")
    suspend fun uploadDwollaCustomer(
        @Path("url", encoded = true) url: String,
        @Part dwollaCustomer: List<MultipartBody.Part>
    ): Response<Void>

    @Multipart
    @POST("{url}/IdentityVerification")
    suspend fun uploadIdentityVerification(
        @Path("url", encoded = true) url: String,
        @Part idUpload: List<MultipartBody.Part>
    ): Response<Void>

    @GET("{url}/IdentityVerification")
    suspend fun getIdentityVerificationStatus(
        @Path("url", encoded = true) url: String,
    ): Response<IdentityVerificationStatus>

}
