/*
 * Defines the typed DataStore Preferences keys for stored settings; the name string inside each
 * key is what is saved, so renaming one would stop reading values stored under the old name.
 */
package com.valsaria.landlordstudio.data.model

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

object PreferencesKeys {
    /**
     * A string set holds ids as strings and keeps no order or duplicates.
     */
    val FAVOURITE_REPORTS = stringSetPreferencesKey("favouriteReportsIds")
    val HAS_SET_DEFAULT_FAVOURITE_REPORTS = booleanPreferencesKey("hasSetDefaultFavouriteReports")
    val DASHBOARD_DATE_RANGE = stringPreferencesKey("dashboardDateRange")
    val DISMISSED_IN_REVIEW_TOOL_TIP = booleanPreferencesKey("hasDismissedInReviewToolTip")
    /**
     * Stores a step number as an int.
     */
    val PAYMENTS_TOOLTIP_LAST_COMPLETED_STEP = intPreferencesKey("lastCompletedStepPaymentTooltip")
    val QUICK_GUIDE_DISMISSED = booleanPreferencesKey("quickGuideDismissed")
}
