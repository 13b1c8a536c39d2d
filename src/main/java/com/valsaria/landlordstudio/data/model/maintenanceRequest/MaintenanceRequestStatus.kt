/*
 * Defines three request statuses pairing Gson wire names with display titles.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

enum class MaintenanceRequestStatus(val title: String) {
    @SerializedName("ToDo")
    ToDo("New"),

    @SerializedName("InProgress")
    InProgress("In progress"),

    @SerializedName("Completed")
    Completed("Completed")
}
