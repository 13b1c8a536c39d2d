/*
 * Draws one row of a period dropdown menu. It shows a check mark when this row's period matches
 * the selected one, then a small gap and the period's text.
 */
package app.bankfeeds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.TransactionPeriod

private class PeriodMenuItemContent(
    private val item: TransactionPeriod,
    private val selected: TransactionPeriod?,
) : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Periods match by count and periodUnit, not by identity; a null selection checks no row.
        if (selected != null && item.count == selected.count && item.periodUnit == selected.periodUnit) {
            Icon(
                Icons.Default.Check,
                contentDescription = null,
            )
        }
        // The gap is drawn even without the icon.
        Spacer(modifier = Modifier.width(4.dp))
        Text(item.toString())
    }

}
