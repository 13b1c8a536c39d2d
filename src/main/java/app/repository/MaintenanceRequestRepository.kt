/*
 * Lists, creates and updates maintenance requests, moves them on the task board and handles their
 * images; in MaintenanceRequestRepositoryImpl each call is a cold Flow that sends its request when
 * collected and throws a network error on a non-success response.
 */
package app.repository

import android.graphics.Bitmap
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Maintenance requests as MaintenanceRequestRepositoryImpl serves them: the board's list, create and
 * update, moves on the task board, delete, and the request images.
 */
interface MaintenanceRequestRepository {
    suspend fun getMaintenanceRequests(): Flow<List<OrderedMaintenanceRequest>?>
    /**
     * Create and update emit the request as the server returns it, non-null, unlike the nullable
     * list call.
     */
    suspend fun createMaintenanceRequest(
        propertyId: Int?,
        title: String,
        description: String?,
        priority: MaintenanceRequestPriority,
        status: MaintenanceRequestStatus,
        date: Date?,
        images: List<String>,
    ): Flow<OrderedMaintenanceRequest>
    /**
     * id is nullable while image is an Android Bitmap; the result is a nullable image id.
     */
    suspend fun uploadImage(id: String?, image: Bitmap): Flow<String?>
    suspend fun getImage(id: String, imageId: String): Flow<Bitmap?>
    suspend fun updateMaintenanceRequest(
        id: String,
        propertyId: Int?,
        title: String,
        description: String?,
        priority: MaintenanceRequestPriority,
        status: MaintenanceRequestStatus,
        date: Date?,
    ): Flow<OrderedMaintenanceRequest>
    /**
     * statusId may be null; the status travels inside a task-board transition.
     */
    suspend fun updateMaintenanceRequestStatus(id: String, statusId: String?, status: MaintenanceRequestStatus): Flow<Boolean>
    suspend fun cancelMaintenanceRequest(id: String): Flow<Boolean>
    suspend fun deleteImage(id: String, imageId: String): Flow<Boolean?>
}
