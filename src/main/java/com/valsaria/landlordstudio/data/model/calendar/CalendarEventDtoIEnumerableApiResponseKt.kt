/*
 * Chooses which event types appear in the filter and maps each type to a display label; the
 * annotation fixes the JVM class name.
 */
@file:JvmName("CalendarEventDtoIEnumerableApiResponseKt")

package com.valsaria.landlordstudio.data.model.calendar

import app.format.LocaleTerms

fun filterCalendarEventTypes(): List<EventType> {
    // The result keeps the enum's declaration order.
    return EventType.entries.filter { it.showInFilter }
}

fun EventType.getDisplayText(): String {
    // Exhaustive when expression, so adding an EventType entry requires a label here.
    return when (this) {
        EventType.Reminder -> "Reminders Due"
        EventType.ExpensePayment -> "Expenses Due"
        EventType.LeaseExpiry -> "${LocaleTerms.agreementTitle()} Expiry"
        EventType.LeaseRentDue -> "Rent Due"
        EventType.MaintenanceRequest -> "Maintenance Due"
        EventType.ScheduledExpense -> "Recurring Expenses Due"
        EventType.ScheduledReminder -> "Scheduled reminder"
        EventType.Unknown -> "Unknown"
    }
}
