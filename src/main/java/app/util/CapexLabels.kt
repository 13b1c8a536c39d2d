/*
 * Turns a stored capex setting label into a display word, and any unmatched value becomes "Both".
 */
package app.util

import app.landlord.ui.AppSettings

object CapexLabels {
    fun label(capex: String): String = when (capex) {
        AppSettings.excludeCapexLabel -> "Operating"
        AppSettings.includeCapexLabel -> "Both"
        AppSettings.capexOnlyLabel -> "Capital"
        else -> "Both"
    }
}
