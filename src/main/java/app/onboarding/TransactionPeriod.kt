/*
 * Renders a count and unit as, for example, "3 Months", or "1 Month" when the count is one.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit

data class TransactionPeriod(val count: Int, val periodUnit: TransactionPeriodUnit = TransactionPeriodUnit.Month) {
    override fun toString() : String {
        return "$count ${periodUnit.name}${if (count > 1) "s" else ""}"
    }
}
