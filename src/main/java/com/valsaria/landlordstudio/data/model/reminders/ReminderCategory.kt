/*
 * Describes a reminder category for display. Gson fills the status, the two colors and the title
 * from JSON, while the icon required by Category is derived from the status instead of being
 * stored.
 */
package com.valsaria.landlordstudio.data.model.reminders

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.CheckCircle

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.reports.definition.Category

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.graphics.vector.ImageVector

data class ReminderCategory(
    @SerializedName("categoryId")
    val categoryId: ReminderDisplayStatus,
    @SerializedName("color")
    override val color: Color?,
    @SerializedName("legacyColor")
    override val legacyColor: Color?,
    @SerializedName("title")
    override val title: String,
) : Category {
    /**
     * The when has no else branch and covers every ReminderDisplayStatus value, so adding a value
     * to that enum stops compilation until an icon is picked here.
     */
    override val icon: ImageVector
        get() = when (categoryId) {
            ReminderDisplayStatus.Complete -> Icons.Default.CheckCircle
            ReminderDisplayStatus.Overdue -> Icons.Default.AccessTime
            ReminderDisplayStatus.Upcoming -> Icons.Filled.Alarm
        }
}
