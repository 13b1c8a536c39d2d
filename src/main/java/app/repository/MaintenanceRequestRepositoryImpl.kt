/*
 * Wraps each maintenance request API call in a cold flow, so the request runs only when a
 * collector starts it and runs again on every new collection. Every call passes the value from
 * AppInfoHelper.getAppId for the application's info as its first argument, then checks the
 * Retrofit response. On success the flow emits exactly one value taken from the response. On
 * failure it throws the error built by NetworkErrors.fromRetrofitResponse, which reaches the
 * collector as a flow exception. No state is kept between calls beyond the injected API and
 * context, so the methods can be called in any order.
 */
package app.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.landlord.MaintenanceRequestApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.StringEntity
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequests
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceTaskboardItemTransition
import com.valsaria.landlordstudio.data.model.maintenanceRequest.NewMaintenanceRequest
import com.valsaria.landlordstudio.data.model.maintenanceRequest.SingleMaintenanceRequest
import com.valsaria.landlordstudio.data.model.maintenanceRequest.UpdateMaintenanceRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.network.errors.NetworkErrors
import java.io.ByteArrayOutputStream
import java.util.Date

/*****
 * Repository Implementation Class
 */
class MaintenanceRequestRepositoryImpl(
    private val maintenanceRequestApi: MaintenanceRequestApi,
    val applicationContext: Context
) : MaintenanceRequestRepository {

    override suspend fun getMaintenanceRequests() = flow {
        val response = maintenanceRequestApi.getMaintenanceRequests(
            AppInfoHelper.getAppId(applicationContext.applicationInfo)
        )

        if (response.isSuccessful) {
            // The nullable cast lets a missing body through, so the flow emits null both when the
            // body is absent and when its data is null.
            val requests = response.body() as MaintenanceRequests?
            emit(requests?.data)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun createMaintenanceRequest(

        propertyId: Int?,
        title: String,
        description: String?,
        priority: MaintenanceRequestPriority,
        status: MaintenanceRequestStatus,
        date: Date?,
        images: List<String>,
    ) = flow {
        val response = maintenanceRequestApi.createMaintenanceRequest(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            NewMaintenanceRequest(
                propertyId,
                title,
                description,
                priority,
                status,
                date,
                images
            )
        )
        if (response.isSuccessful) {
            // The emitted value is the data field of the single request returned by the server,
            // not the whole wrapper.
            val requests = response.body() as SingleMaintenanceRequest
            emit(requests.data)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun uploadImage(id: String?, image: Bitmap): Flow<String?> = flow {
        val apiKey = AppInfoHelper.getAppId(applicationContext.applicationInfo)

        // Encode the bitmap as a JPEG multipart part named "image"
        val byteStream = ByteArrayOutputStream()
        // Quality 90 on the 0 to 100 JPEG scale; the whole compressed image is held in memory as
        // one byte array before upload.
        image.compress(Bitmap.CompressFormat.JPEG, 90, byteStream)
        val byteArray = byteStream.toByteArray()

        // Offset 0 and the full array length make the request body cover every compressed byte.
        val requestBody = byteArray.toRequestBody(
            "image/jpeg".toMediaType(),
            0,
            byteArray.size
        )

        val imagePart =
            MultipartBody.Part.createFormData("image", "image", requestBody)

        // A null id picks the upload call that takes no request id; any non-null id, even an empty
        // string, goes to the call that attaches the image to that request.
        val response = if (id == null) {
            maintenanceRequestApi.uploadMaintenanceUploadImage(
                apiKey,
                imagePart
            )
        } else {
            maintenanceRequestApi.uploadMaintenanceImage(
                apiKey,
                id,
                imagePart
            )
        }

        if (response.isSuccessful) {
            // Emits the id from the body's data, or null when the body or its data is missing, so
            // a caller gets no exception in that case.
            val responseWrapper = response.body() as StringEntity?
            val imageId = responseWrapper?.data?.id
            emit(imageId)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun getImage(id: String, imageId: String): Flow<Bitmap?> = flow {
        val response =
            maintenanceRequestApi.getMaintenanceImage(
                AppInfoHelper.getAppId(applicationContext.applicationInfo),
                id,
                imageId
            )

        if (response.isSuccessful) {
            // Decodes straight from the response stream; the flow emits null when the body is
            // missing or BitmapFactory cannot decode the bytes.
            val bitmap = (response.body())?.byteStream()
                ?.let { BitmapFactory.decodeStream(it) }
            emit(bitmap)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun updateMaintenanceRequest(
       id: String,
       propertyId: Int?,
       title: String,
       description: String?,
       priority: MaintenanceRequestPriority,
       status: MaintenanceRequestStatus,
       date: Date?,
    ) = flow {
        // Unlike creation, no image list is sent here; images are added and removed through
        // uploadImage and deleteImage.
        val response = maintenanceRequestApi.updateMaintenanceRequest(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            id,
            UpdateMaintenanceRequest(
                propertyId,
                title,
                description,
                priority,
                status,
                date,
            )
        )
        if (response.isSuccessful) {
            val requests = response.body() as SingleMaintenanceRequest
            emit(requests.data)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun updateMaintenanceRequestStatus(id: String, statusId: String?, status: MaintenanceRequestStatus): Flow<Boolean> =  flow {
        val response = maintenanceRequestApi.updateMaintenanceTaskboard(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            MaintenanceTaskboardItemTransition(
                id,
                statusId,
                status
            )
        )
        if (response.isSuccessful) {
            // Inside this branch isSuccessful is always true, so the flow only ever emits true and
            // failures arrive as exceptions instead.
            emit(response.isSuccessful)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun cancelMaintenanceRequest(id: String): Flow<Boolean> =  flow {
        val response = maintenanceRequestApi.deleteMaintenanceRequest(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            id,
        )
        if (response.isSuccessful) {
            // The delete response body is never read; a successful status alone yields true.
            emit(true)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun deleteImage(id: String, imageId: String): Flow<Boolean?> =  flow {
        val response = maintenanceRequestApi.deleteMaintenanceImage(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            id,
            imageId
        )
        if (response.isSuccessful) {
            // Although the declared type allows null, only true is ever emitted here; a failed
            // delete throws rather than emitting false or null.
            emit(true)
        } else {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
    }
}
