/*
 * Gson body for creating a maintenance request, with each property written under the JSON key
 * given in its SerializedName annotation.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Title, priority and status must always be supplied, while the other fields may be null.
 */
data class NewMaintenanceRequest(
    @SerializedName("propertyId") val propertyId: Int?,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("priority") val priority: MaintenanceRequestPriority,
    @SerializedName("status") val status: MaintenanceRequestStatus,
    @SerializedName("dueDate") val dueDate: Date?,
    @SerializedName("imageIds") val imageIds: List<String>?
)
