/*
 * Defines four priority levels, each matched by Gson to an identical JSON string and carrying a
 * fixed emoji string.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

enum class MaintenanceRequestPriority(val emoji: String) {
    @SerializedName("Urgent")
    Urgent("\uD83E\uDD2F"),

    @SerializedName("High")
    High("\uD83D\uDE2C"),

    @SerializedName("Medium")
    Medium("\uD83D\uDE33"),

    @SerializedName("Low")
    Low("\uD83D\uDE0E")
}
