/*
 * Models a reminder read from JSON. The raw status stays private. Callers read displayStatus,
 * which splits incomplete reminders into overdue or upcoming by comparing dueAt with the current
 * clock. They also read statusColor, which maps that result to a theme color.
 */
package com.valsaria.landlordstudio.data.model.reminders

import com.google.gson.annotations.SerializedName

import java.time.ZonedDateTime

import androidx.compose.ui.graphics.Color

import ui.theme.ColorTokens

data class ReminderDto(
    @SerializedName("category")
    val category: String,
    @SerializedName("dueAt")
    val dueAt: ZonedDateTime,
    @SerializedName("id")
    val id: Int,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("propertyId")
    val propertyId: Int?,
    @SerializedName("reminderScheduleId")
    val reminderScheduleId: Int?,
    @SerializedName("status")
    private val status: ReminderStatus
) {
    val displayStatus: ReminderDisplayStatus
        get() = when (status) {
            ReminderStatus.Complete -> ReminderDisplayStatus.Complete
            // This is recomputed on every read, so one object flips from Upcoming to Overdue once
            // dueAt passes. A reminder due exactly now is not before now, so it counts as
            // Upcoming.
            ReminderStatus.Incomplete -> if (dueAt.isBefore(ZonedDateTime.now())) {
                ReminderDisplayStatus.Overdue
            }
            else {
                ReminderDisplayStatus.Upcoming
            }
        }

    val statusColor: Color
        get() = when (displayStatus) {
            ReminderDisplayStatus.Complete -> ColorTokens.completeColor()
            ReminderDisplayStatus.Overdue -> ColorTokens.overdueColor()
            ReminderDisplayStatus.Upcoming -> ColorTokens.upcomingColor()
        }
}
