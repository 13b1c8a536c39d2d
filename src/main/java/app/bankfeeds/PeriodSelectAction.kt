/*
 * Click handler for one period menu entry: it passes the chosen period to onSelect, then closes
 * the menu.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import app.onboarding.TransactionPeriod

private class PeriodSelectAction(
    private val onSelect: Function1<TransactionPeriod, Unit>,
    private val period: TransactionPeriod,
    private  val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A new TransactionPeriod is built from the same count and unit.
        onSelect(
        TransactionPeriod(
        period.count,
        period.periodUnit))
        expanded.value = false
    }
}
