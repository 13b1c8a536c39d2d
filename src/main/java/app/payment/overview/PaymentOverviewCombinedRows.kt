package app.payment.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stacks rows vertically, in list order, with 24dp between them. An empty list draws nothing.
 */
@Composable
fun renderCombinedRows(rows: List<@Composable () -> Unit>, modifier: Modifier = Modifier) {
    if (rows.isNotEmpty()) {
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(24.dp)) {
            for (rowContent in rows) {
                rowContent()
            }
        }
    }
}
