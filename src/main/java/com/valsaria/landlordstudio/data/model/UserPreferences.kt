/*
 * Groups a user's saved settings; every field is nullable, so any may be absent.
 */
package com.valsaria.landlordstudio.data.model

import java.time.LocalDate

data class UserPreferences(
    val favouriteReports: Set<String>?,
    val dashboardDateRange: Pair<LocalDate, LocalDate>?,
    val tooltipPreferences: TooltipPreferences?,
    val quickGuideDismissed: Boolean?
)
