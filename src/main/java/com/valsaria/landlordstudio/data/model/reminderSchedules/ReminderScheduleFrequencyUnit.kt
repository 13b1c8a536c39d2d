/*
 * Lists how often a reminder schedule repeats. Gson reads each unit from its capitalized name or
 * its lowercase alternate, and writes the capitalized name.
 */
package com.valsaria.landlordstudio.data.model.reminderSchedules

import com.google.gson.annotations.SerializedName

enum class ReminderScheduleFrequencyUnit {
    @SerializedName(value = "Once", alternate = ["once"])
    Once,

    @SerializedName(value = "Day", alternate = ["day"])
    Day,

    @SerializedName(value = "Month", alternate = ["month"])
    Month,

    @SerializedName(value = "Year", alternate = ["year"])
    Year
}
