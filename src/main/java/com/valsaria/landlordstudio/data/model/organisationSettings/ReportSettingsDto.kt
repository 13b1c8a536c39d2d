/*
 * Holds a report's start and end dates as read from JSON, either of which may be absent.
 */
package com.valsaria.landlordstudio.data.model.organisationSettings

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class ReportSettingsDto(
    @SerializedName("endDate")
    val endDate: LocalDate?,
    @SerializedName("startDate")
    val startDate: LocalDate?
)
