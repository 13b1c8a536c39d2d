/*
 * Composable that renders ReconcileTransactionView for the current transaction once both it and
 * the view model's paged response are available. It wires in a CloseReconcileViewAction built from
 * the shared scope, selection and bank account state.
 */
package app.bankfeeds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import kotlinx.coroutines.CoroutineScope
import app.ui.reconcile.ReconcileTransactionView
import app.onboarding.ReconciliationViewModel

class TransactionItemContent(
    private val transaction: State<TransactionDto?>,
    private val viewModel: ReconciliationViewModel,
    private val scope: CoroutineScope,
    private val selectedId: MutableState<String?>,
    private val bankAccount: State<BankAccountDto?>
) {
    @Composable
    operator fun invoke() {
        // Reading transaction.value during composition makes this recompose when the transaction
        // changes; a null value renders nothing.
        val safeItem: TransactionDto? = transaction.value
        if (safeItem != null) {
            val data: TransactionsResponseDto? = viewModel.getPaging()?.data
            // Only shown once the transactions response is loaded
            if (data != null) {
                // A new CloseReconcileViewAction is created on every composition, so it always
                // holds the current scope and state references.
                ReconcileTransactionView(
                    safeItem,
                    data,
                    CloseReconcileViewAction(scope, viewModel, selectedId, bankAccount)
                )
            }
        }
    }
}
