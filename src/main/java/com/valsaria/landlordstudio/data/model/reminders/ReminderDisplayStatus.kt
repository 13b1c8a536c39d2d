/*
 * Display states that ReminderDto derives and ReminderCategory turns into icons.
 */
package com.valsaria.landlordstudio.data.model.reminders

enum class ReminderDisplayStatus {
    Overdue,
    Upcoming,
    Complete
}
