package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName

data class ReminderScheduleFrequency(
    @SerializedName("unit")
    val unit: ReminderScheduleFrequencyUnit,
    @SerializedName("value")
    val value: Int? = null
) {
    /**
     * Equality compares unit and value only, which the default options lookup below relies on.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReminderScheduleFrequency && other.unit == unit && other.value == value
    }

    // Falls back to a generated text when the frequency is not one of the default options
    val displayName: String
        get() {
            val text = when (unit) {
                ReminderScheduleFrequencyUnit.Once -> ""
                // With value 3 this gives "Every 3 days".
                ReminderScheduleFrequencyUnit.Day -> "Every $value days"
                ReminderScheduleFrequencyUnit.Month -> "Every $value months"
                ReminderScheduleFrequencyUnit.Year -> "Every $value years"
            }

            // A default option whose unit and value both match supplies the label; otherwise the
            // generated text is used.
            return defaultReminderScheduleFrequencyOptions
                .getOrDefault(this, text)
        }
}
