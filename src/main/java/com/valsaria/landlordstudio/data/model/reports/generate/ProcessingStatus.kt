/*
 * Report processing states sent by Gson name; GenerateReportRequest's constructor selects all
 * four, in this order.
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class ProcessingStatus {
    @SerializedName("Completed") Completed,
    @SerializedName("Failed") Failed,
    @SerializedName("Processing") Processing,
    @SerializedName("Scheduled") Scheduled
}
