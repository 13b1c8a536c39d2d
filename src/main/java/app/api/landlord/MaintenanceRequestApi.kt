/*
 * Declares Retrofit suspend endpoints for maintenance requests. They list, create, patch and
 * delete requests, move items on a taskboard, and upload, fetch and delete images. Every method
 * takes the caller's url prefix. Request and image ids are String path segments placed with
 * encoded = true, so Retrofit does not escape them. Results come as retrofit2.Response, so callers
 * check the status before reading a body, and Void responses carry none.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.StringEntity
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequests
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceTaskboardItemTransition
import com.valsaria.landlordstudio.data.model.maintenanceRequest.NewMaintenanceRequest
import com.valsaria.landlordstudio.data.model.maintenanceRequest.SingleMaintenanceRequest
import com.valsaria.landlordstudio.data.model.maintenanceRequest.UpdateMaintenanceRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface MaintenanceRequestApi {
    @GET("{url}/MaintenanceRequests")
    suspend fun getMaintenanceRequests(
        @Path(value = "url", encoded = true) url: String,
    ): Response<MaintenanceRequests>

    @POST("{url}/MaintenanceRequests")
    suspend fun createMaintenanceRequest(
        @Path(value = "url", encoded = true) url: String,
        @Body maintenanceRequest: NewMaintenanceRequest,
    ): Response<SingleMaintenanceRequest>

    /**
     * A taskboard move is a PATCH on its own resource that sends a
     * MaintenanceTaskboardItemTransition and returns no body.
     */
    @PATCH("{url}/MaintenanceTaskboard")
    suspend fun updateMaintenanceTaskboard(
        @Path(value = "url", encoded = true) url: String,
        @Body maintenanceTaskboardItemTransition: MaintenanceTaskboardItemTransition,
    ): Response<Void>

    /**
     * Like create, this returns a SingleMaintenanceRequest, so the server's updated copy is
     * available after the call.
     */
    @PATCH("{url}/MaintenanceRequests/{maintenanceRequestId}")
    suspend fun updateMaintenanceRequest(
        @Path(value = "url", encoded = true) url: String,
        @Path("maintenanceRequestId", encoded = true) maintenanceRequestId: String,
        @Body updateMaintenanceRequest: UpdateMaintenanceRequest,
    ): Response<SingleMaintenanceRequest>

    @DELETE("{url}/MaintenanceRequests/{maintenanceRequestId}")
    suspend fun deleteMaintenanceRequest(
        @Path(value = "url", encoded = true) url: String,
        @Path("maintenanceRequestId", encoded = true) maintenanceRequestId: String,
    ): Response<Void>

    /**
     * Posts one image part with no request id and returns a StringEntity. uploadMaintenanceImage
     * below attaches the image to a given request instead.
     */
    @Multipart
    @POST("{url}/MaintenanceUploads/images")
    suspend fun uploadMaintenanceUploadImage(
        @Path("url", encoded = true) url: String,
        @Part image: MultipartBody.Part,
    ): Response<StringEntity>

    @Multipart
    @POST("{url}/MaintenanceRequests/{maintenanceRequestId}/images")
    suspend fun uploadMaintenanceImage(
        @Path("url", encoded = true) url: String,
        @Path("maintenanceRequestId", encoded = true) maintenanceRequestId: String,
        @Part image: MultipartBody.Part,
    ): Response<StringEntity>

    @GET("{url}/MaintenanceRequests/{maintenanceRequestId}/images/{imageId}")
    suspend fun getMaintenanceImage(
        @Path("url", encoded = true) url: String,
        @Path("maintenanceRequestId", encoded = true) maintenanceRequestId: String,
        @Path("imageId", encoded = true) imageId: String
    ): Response<ResponseBody>

    @DELETE("{url}/MaintenanceRequests/{maintenanceRequestId}/images/{imageId}")
    suspend fun deleteMaintenanceImage(
        @Path("url", encoded = true) url: String,
        @Path("maintenanceRequestId", encoded = true) maintenanceRequestId: String,
        @Path("imageId", encoded = true) imageId: String
    ): Response<Void>
}
