/*
 * One reminder schedule read from JSON and identified by id; unlike the create request, start date
 * and due time are non-nullable and notes may be null.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalTime

data class ReminderScheduleDto(
    @SerializedName("category")
    val category: String,
    @SerializedName("endDate")
    val endDate: LocalDate?,
    @SerializedName("frequency")
    val frequency: ReminderScheduleFrequency,
    @SerializedName("id")
    val id: Int,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("propertyId")
    val propertyId: Int?,
    @SerializedName("startDate")
    val startDate: LocalDate,
    @SerializedName("dueAtTime")
    val dueAtTime: LocalTime
)
