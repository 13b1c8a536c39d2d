/*
 * Compile-time string constants: one naming a shared-preferences file, the others the keys under
 * which dashboard range, favourite reports, tooltip and guide state are stored.
 */
package com.valsaria.landlordstudio.data.model

object Settings {
    const val PREFERENCES_FILE_KEY= "com.valsaria.landlordstudio.shared_preferences"
    const val DASHBOARD_DATE_RANGE= "dashboardDateRange"
    const val FAVOURITE_REPORTS= "favouriteReportsIds"
    const val HAS_SET_DEFAULT_FAVOURITE_REPORTS= "hasSetDefaultFavouriteReports"
    const val DISMISSED_IN_REVIEW_TOOL_TIP= "hasDismissedInReviewToolTip"
    const val QUICK_GUIDE_DISMISSED= "quickGuideDismissed"
    const val PAYMENTS_TOOLTIP_LAST_COMPLETED_STEP= "lastCompletedStepPaymentTooltip"
}
