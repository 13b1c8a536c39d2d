package com.valsaria.landlordstudio.data.model

import app.dates.Pair

/**
 * Every field is nullable, so absent preferences arrive as null.
 */
data class UserPreferences(
    val favouriteReports: Set<String>?,
    val dashboardDateRange: Pair?,
    val tooltipPreferences: TooltipPreferences?,
    val quickGuideDismissed: Boolean?
)
