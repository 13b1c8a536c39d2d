/*
 * Wraps a list of OrderedMaintenanceRequest items under the JSON key data.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

data class MaintenanceRequests(
    @SerializedName("data")
    val data: List<OrderedMaintenanceRequest>
)
