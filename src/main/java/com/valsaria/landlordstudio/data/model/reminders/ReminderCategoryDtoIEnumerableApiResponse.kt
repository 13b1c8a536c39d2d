/*
 * Wraps a JSON object whose data key holds a list of strings.
 */
package com.valsaria.landlordstudio.data.model.reminders

import com.google.gson.annotations.SerializedName

data class ReminderCategoryDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<String>,
)
