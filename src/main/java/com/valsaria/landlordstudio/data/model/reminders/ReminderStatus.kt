/*
 * Reminder completion state; SerializedName fixes the JSON strings Gson reads and writes.
 */
package com.valsaria.landlordstudio.data.model.reminders

import com.google.gson.annotations.SerializedName

enum class ReminderStatus {
    @SerializedName("Incomplete")
    Incomplete,

    @SerializedName("Complete")
    Complete
}
