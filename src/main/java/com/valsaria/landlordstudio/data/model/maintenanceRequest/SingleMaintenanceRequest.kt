/*
 * Wraps one OrderedMaintenanceRequest under the JSON key data for Gson.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

data class SingleMaintenanceRequest(
    @SerializedName("data") val data: OrderedMaintenanceRequest
)
