package com.valsaria.landlordstudio.data.model.reminderSchedules

/**
 * Labels keyed by unit and count. mapOf keeps insertion order, so iterating this map yields the
 * entries as written here.
 */
val defaultReminderScheduleFrequencyOptions: Map<ReminderScheduleFrequency, String> = mapOf(
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Day, 7) to "Weekly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Day, 14) to "Every 2 weeks",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1) to "Monthly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 3) to "Quarterly",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 6) to "6 months",
    ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Year, 1) to "Yearly",
)

/**
 * Recomputed on every read. Sorted by unit ordinal then value: Day 7, Day 14, Month 1, Month 3,
 * Month 6, Year 1.
 */
val sortedDefaultReminderScheduleFrequencyOptions: List<ReminderScheduleFrequency>
    get() = defaultReminderScheduleFrequencyOptions.keys.sortedWith(
        compareBy(
            { it.unit.ordinal },
            { it.value }
        )
    )
