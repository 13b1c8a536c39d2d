package com.valsaria.landlordstudio.data.model.reminders

import P.a_2
import P.f_2
import P.q_2

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.reports.definition.Category

import o0.q0_2

import r0.d_2

/**
 * categoryId is read as a display status, so each category matches one of Overdue, Upcoming or
 * Complete.
 */
data class ReminderCategory(
    @SerializedName("categoryId")
    val categoryId: ReminderDisplayStatus,
    @SerializedName("color")
    override val color: q0_2?,
    @SerializedName("legacyColor")
    override val legacyColor: q0_2?,
    @SerializedName("title")
    override val title: String,
) : Category {
    /**
     * Exhaustive when: adding a ReminderDisplayStatus constant forces a new icon branch here.
     */
    override val icon: d_2
        get() = when (categoryId) {
            ReminderDisplayStatus.Complete -> q_2.a(L.d_2.a.a())
            ReminderDisplayStatus.Overdue -> a_2.a(L.d_2.a.a())
            ReminderDisplayStatus.Upcoming -> f_2.a(L.d_2.a_2.a)
        }
}
