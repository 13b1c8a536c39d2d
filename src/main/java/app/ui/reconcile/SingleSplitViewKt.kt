/*
 * Adds one lazy-list item that shows split options for the first line item in the view model's
 * lineItemsState. When a line item exists, GenericSplitOptions is shown first. Payment options
 * follow for RECEIVE and expense options for SPEND. The enabled flag is passed unchanged to every
 * options composable.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.ReconcileViewModel
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType

fun LazyListScope.singleSplitView(
    reconcileViewModel: ReconcileViewModel,
    enabled: Boolean
) {
    item {
        // Collected inside the item lambda, so a new list value recomposes this item.
        val selectedLineItems by reconcileViewModel.lineItemsState.collectAsState()

        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.surface
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(24.dp))
                // Weight 1f gives the column all the width left between the two 24dp spacers.
                Column(Modifier.weight(1f)) {
                    Spacer(Modifier.height(16.dp))

                    // Only the first line item is shown in the single split view
                    val lineItem = selectedLineItems.firstOrNull()
                    // An empty list makes lineItem null, so the item draws only the top 16dp
                    // spacer.
                    if (lineItem != null){
                        GenericSplitOptions(lineItem, reconcileViewModel, enabled)

                        // Any other transaction type gets the generic options alone.
                        when(lineItem.type){
                            TransactionType.RECEIVE -> {
                                PaymentSplitOptions(lineItem, reconcileViewModel, enabled)
                            }
                            TransactionType.SPEND -> {
                                ExpenseSplitOptions(lineItem, reconcileViewModel, enabled)
                            }
                            else -> Unit
                        }
                    }
                }
                Spacer(Modifier.width(24.dp))
            }
        }
    }
}
