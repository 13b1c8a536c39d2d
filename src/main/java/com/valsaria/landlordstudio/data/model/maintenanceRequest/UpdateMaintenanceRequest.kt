/*
 * Gson body for updating a maintenance request, with the same fields as NewMaintenanceRequest
 * except imageIds.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * status is a var, so it can be changed after construction.
 */
data class UpdateMaintenanceRequest(
    @SerializedName("propertyId") val propertyId: Int?,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("priority") val priority: MaintenanceRequestPriority,
    @SerializedName("status") var status: MaintenanceRequestStatus,
    @SerializedName("dueDate") val dueDate: Date?,
)
