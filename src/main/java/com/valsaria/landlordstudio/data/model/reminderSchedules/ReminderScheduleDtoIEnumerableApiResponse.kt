/*
 * JSON wrapper whose data array holds the reminder schedules returned by a list response.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName

data class ReminderScheduleDtoIEnumerableApiResponse(
    @SerializedName("data")
    val `data`: List<ReminderScheduleDto>
)
