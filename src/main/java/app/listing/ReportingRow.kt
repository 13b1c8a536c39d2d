package app.listing

/**
 * Model class to represent a Reporting Row.
 *
 * @property reportName Reporting dialog item title
 * @property reportDescription Reporting dialog item description
 * @property advanced Whether the item is an advanced report
 */
data class ReportingRow(
    var reportName: String? = null,
    var reportDescription: String? = null,
    var advanced: Boolean = false
) {
    /**
     * Checks if the reporting row should be visible or not based on the [advancedSettingsOn] flag.
     *
     * @param advancedSettingsOn whether the advanced settings are turned on or not
     */
    fun isVisible(advancedSettingsOn: Boolean) =
        reportName != "Income Expense Statement" && !advancedSettingsOn
}
