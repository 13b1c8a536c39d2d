/*
 * Gson response wrapper whose "data" key carries the ReminderDto list.
 */
package com.valsaria.landlordstudio.data.model.reminders

import com.google.gson.annotations.SerializedName

data class ReminderDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<ReminderDto>,
)
