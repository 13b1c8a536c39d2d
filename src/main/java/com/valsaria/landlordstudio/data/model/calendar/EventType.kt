/*
 * Links each calendar event type to the text that names it and to whether the type filter offers
 * it. It also sets the colour, Material icon and ranking used to draw the type. serializedName is
 * the same as each constant's own name.
 */
package com.valsaria.landlordstudio.data.model.calendar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The kinds of calendar event the API sends as "eventType"; the event list, the dots of a day and
 * the type filter are drawn from these.
 */
enum class EventType(
    val serializedName: String,
    val showInFilter: Boolean,
    val color: Color,
    val icon: ImageVector,
    val displayPriority: Int,
) {
    /**
     * Reminders share one blue and expenses share one orange. The scheduled kinds are told apart
     * from their one-off kinds only by the Repeat icon.
     */
    Reminder("Reminder", true, Color(0xFF3F7FE0), Icons.Filled.Notifications, 2),
    ScheduledReminder("ScheduledReminder", true, Color(0xFF3F7FE0), Icons.Filled.Repeat, 3),
    ExpensePayment("ExpensePayment", true, Color(0xFFE0603F), Icons.Filled.Receipt, 4),
    ScheduledExpense("ScheduledExpense", true, Color(0xFFE0603F), Icons.Filled.Repeat, 5),
    /**
     * displayPriority does not follow declaration order. Sorted ascending, LeaseRentDue (0) and
     * LeaseExpiry (1) come before Reminder (2).
     */
    LeaseRentDue("LeaseRentDue", true, Color(0xFF2E9E6A), Icons.Filled.AttachMoney, 0),
    LeaseExpiry("LeaseExpiry", true, Color(0xFF8E5BD6), Icons.Filled.Event, 1),
    MaintenanceRequest("MaintenanceRequest", true, Color(0xFFE0A93F), Icons.Filled.Build, 6),
    /**
     * Unknown is the only type with showInFilter false, so the filter never lists it.
     */
    Unknown("Unknown", false, Color(0xFF9E9E9E), Icons.Filled.HelpOutline, 7),
}
