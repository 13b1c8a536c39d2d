/*
 * Maps each billing plan status to a display label, with the canceled label taken from locale
 * terms.
 */
package app.helpers

import app.format.LocaleTerms
import com.valsaria.landlordstudio.data.model.billing.BillingPlanStatus

fun BillingPlanStatus.toDisplayText() =
    when (this) {
        BillingPlanStatus.ACTIVE -> "Active"
        BillingPlanStatus.EXPIRED -> "Expired"
        // Only the first character is uppercased.
        BillingPlanStatus.CANCELED -> LocaleTerms.cancelledWord.replaceFirstChar { it.uppercase() }
        BillingPlanStatus.OVERDUE -> "Overdue"
    }
