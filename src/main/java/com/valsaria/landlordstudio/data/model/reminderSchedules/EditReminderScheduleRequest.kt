/*
 * Request body for editing a schedule; it has no frequency, start date or time, so only category,
 * end date, notes and property can be sent.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class EditReminderScheduleRequest(
    @SerializedName("category")
    val category: String,
    @SerializedName("endDate")
    val endDate: LocalDate?,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("propertyId")
    val propertyId: Int?
)
