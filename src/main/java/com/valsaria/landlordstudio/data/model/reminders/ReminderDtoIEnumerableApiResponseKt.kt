/*
 * Builds the header ReminderCategory for each ReminderDisplayStatus; only the label text differs
 * between them.
 */
@file:JvmName("ReminderDtoIEnumerableApiResponseKt")

package com.valsaria.landlordstudio.data.model.reminders

import androidx.compose.ui.graphics.Color

import ui.theme.ColorTokens

/**
 * This is a when expression with no else branch, so any new ReminderDisplayStatus constant needs a
 * branch here or compilation fails.
 */
fun ReminderDisplayStatus.getCategoryHeader() = when (this) {
    ReminderDisplayStatus.Overdue -> {
        ReminderCategory(this, ColorTokens.headerColor(), null, "Overdue")
    }
    ReminderDisplayStatus.Upcoming -> {
        ReminderCategory(this, ColorTokens.headerColor(), null, "Upcoming")
    }
    ReminderDisplayStatus.Complete -> {
        ReminderCategory(this, ColorTokens.headerColor(), null, "Complete")
    }
}
