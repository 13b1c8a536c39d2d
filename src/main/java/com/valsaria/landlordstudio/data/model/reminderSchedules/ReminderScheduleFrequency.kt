/*
 * Describes how often a reminder repeats as a unit plus an optional count, and turns it into a
 * label. displayName looks the frequency up among the preset options and generates text when there
 * is no match, while the sorted list gives the same presets in a fixed order.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName

data class ReminderScheduleFrequency(
    @SerializedName("unit")
    val unit: ReminderScheduleFrequencyUnit,
    @SerializedName("value")
    val value: Int? = null
) {
    /**
     * Compares the same two fields that the generated hashCode uses, so lookups in the preset map
     * stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReminderScheduleFrequency && other.unit == unit && other.value == value
    }

    // Falls back to a generated text when the frequency is not one of the default options
    val displayName: String
        get() {
            val text = when (unit) {
                ReminderScheduleFrequencyUnit.Once -> ""
                ReminderScheduleFrequencyUnit.Day -> "Every $value days"
                ReminderScheduleFrequencyUnit.Month -> "Every $value months"
                ReminderScheduleFrequencyUnit.Year -> "Every $value years"
            }

            // Presets win: Month with 3 gives "Quarterly", while Day with 10 gives "Every 10
            // days"; Once has no preset, so it gives an empty string.
            return defaultReminderScheduleFrequencyOptions
                .getOrDefault(this, text)
        }
}

val defaultReminderScheduleFrequencyOptions: Map<ReminderScheduleFrequency, String> = mapOf(
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Day, 7) to "Weekly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Day, 14) to "Every 2 weeks",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1) to "Monthly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 3) to "Quarterly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 6) to "6 months",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Year, 1) to "Yearly",
)

/**
 * Recomputed on each read; sorts by the unit's declaration order and then by value, so Day 7 comes
 * before Day 14.
 */
val sortedDefaultReminderScheduleFrequencyOptions: List<ReminderScheduleFrequency>
    get() = defaultReminderScheduleFrequencyOptions.keys.sortedWith(
        compareBy(
            { it.unit.ordinal },
            { it.value }
        )
    )
