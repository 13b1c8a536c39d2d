/*
 * Describes one maintenance request moving to a status, placed relative to an optional preceding
 * request id, with every field under its Gson name.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

data class MaintenanceTaskboardItemTransition(
    @SerializedName("transitioningMaintenanceRequestId")
    val transitioningMaintenanceRequestId: String,
    @SerializedName("afterMaintenanceRequestId")
    val afterMaintenanceRequestId: String?,
    @SerializedName("status")
    val status: MaintenanceRequestStatus
)
