/*
 * Renders BankFeedsList from the reconciliation view model's paging, saving and period-option
 * values and from two Compose state holders. Each composition creates a new LoadNextPageAction and
 * LinkedAccountUpdateCallback, both bound to the same view model and bank account. Load-more
 * requests and period selections from the list therefore go back to the view model.
 */
package app.bankfeeds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.onboarding.ReconciliationViewModel
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto

class TransactionsListContent(
    private val reconciliationViewModel: ReconciliationViewModel,
    private val bankAccount: BankAccountDto?,
    private val isLoadingMore: MutableState<String?>,
    private val isLoading: State<Boolean>
) {
    @Composable
    fun transactionsList(
        mod: Modifier,
        enabled: Boolean,
        items: (TransactionDto) -> String
    ) {
        // True only when the current paging result reports a next page; it is worked out again on
        // each composition.
        val value = reconciliationViewModel.getPaging()?.paging?.next != null
        BankFeedsList(
            mod,
            enabled,
            items,
            value,
            LoadNextPageAction(
                reconciliationViewModel,
                bankAccount
            ),
            reconciliationViewModel.isSaving(),
            getTransactionPeriod(isLoadingMore),
            LinkedAccountUpdateCallback(
                reconciliationViewModel,
                bankAccount
            ),
            reconciliationViewModel.getPeriodOptions(),
            isLoading(isLoading)
        )
    }

    /**
     * Both state holders are read during transactionsList's composition, so a change to either one
     * recomposes it.
     */
    private fun isLoading(state: State<Boolean>): Boolean = state.value

    private fun getTransactionPeriod(state: MutableState<String?>): String? = state.value
}
