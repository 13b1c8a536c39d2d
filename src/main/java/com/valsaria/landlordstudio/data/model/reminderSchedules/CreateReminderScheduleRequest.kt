/*
 * Request body sent to create a reminder schedule, with each property written under the JSON key
 * named in its SerializedName.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalTime

/**
 * Unlike ReminderScheduleDto, start date and due time are nullable here, while notes must be
 * given, possibly empty.
 */
data class CreateReminderScheduleRequest(
    @SerializedName("category")
    val category: String,
    @SerializedName("endDate")
    val endDate: LocalDate?,
    @SerializedName("frequency")
    val frequency: ReminderScheduleFrequency,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("propertyId")
    val propertyId: Int?,
    @SerializedName("startDate")
    val startDate: LocalDate?,
    @SerializedName("dueAtTime")
    val dueAtTime: LocalTime?
)
