/*
 * Wraps report settings under the JSON "data" key of a response.
 */
package com.valsaria.landlordstudio.data.model.organisationSettings

import com.google.gson.annotations.SerializedName

data class ReportSettingsDtoApiResponse(
    @SerializedName("data")
    val data: ReportSettingsDto
)
