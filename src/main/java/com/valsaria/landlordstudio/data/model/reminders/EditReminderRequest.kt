/*
 * Holds a reminder's category, due time, notes and property under the JSON keys shown; only dueAt
 * and propertyId accept null.
 */
package com.valsaria.landlordstudio.data.model.reminders

import com.google.gson.annotations.SerializedName

import java.time.ZonedDateTime

data class EditReminderRequest(
    @SerializedName("category")
    val category: String,
    @SerializedName("dueAt")
    val dueAt: ZonedDateTime?,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("propertyId")
    val propertyId: Int?,
)
