/*
 * Gson model holding the report categories, the Report definitions and a defaultFavourites string
 * list. categories defaults to empty in the constructor.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

data class Reports(
    @SerializedName("categories")
    val categories: List<ReportsCategory> = emptyList(),
    @SerializedName("reports")
    val reports: List<Report>,
    @SerializedName("defaultFavourites")
    val defaultFavourites: List<String>,
)
