/*
 * Builds one tab for each ReconciliationStatus value, in enum order. Each tab takes its title from
 * the status label and its suggestions flow from a per-status choice on the view model. Every tab
 * shares the same swipeable item renderer and has a badge that counts its flow's items.
 */
package app.bankfeeds

import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.onboarding.ReconciliationStatus
import app.onboarding.ReconciliationViewModel
import ui.form.LazyTabState

private class TransactionTabItems(
    private val viewModel: ReconciliationViewModel,
    private val expanded: MutableState<Boolean>,
    private val transactions: State<List<TransactionDto>>,
    private val isLoading: State<Boolean>,
) : () -> List<LazyTabState> {
    override fun invoke(): List<LazyTabState> {
        return ReconciliationStatus.values().map { status ->
            val transactions = when (status) {
                ReconciliationStatus.Reconciled -> viewModel.leaseSuggestions
                ReconciliationStatus.Unreconciled -> viewModel.supplierSuggestions
                ReconciliationStatus.All -> viewModel.paymentSuggestions
            }
            LazyTabState(
                title = status.label,
                uiState = transactions,
                content = SwipeableTransactionItem(
                    viewModel = viewModel,
                    expanded = expanded,
                    transactions = this.transactions,
                    isLoading = isLoading,
                ),
                badge = { Text(transactions.collectAsState(emptyList()).value.size.toString()) },
            )
        }
    }
}
