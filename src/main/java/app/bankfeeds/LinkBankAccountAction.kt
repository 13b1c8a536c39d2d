/*
 * Callback that clears the selected transaction id and asks the view model to load lease payments
 * for the bank account's linked account id; it matches CloseReconcileViewAction except for the
 * view-model call.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.onboarding.ReconciliationViewModel

class LinkBankAccountAction(
    private val scope: CoroutineScope,
    private val viewModel: ReconciliationViewModel,
    private val selectedId: MutableState<String?>,
    private val bankAccount: State<BankAccountDto?>
) : () -> Unit {
    override fun invoke(): Unit {
        val linkedBankAccountId: Int?
        // Clear the selection, then reload for the linked bank account
        scope.launch { selectedId.value = null }
        // A null bank account or a null linked id passes null through, and the launched clear may
        // still be pending at this point.
        linkedBankAccountId = bankAccount.value?.linkedBankAccountId
        viewModel.loadPaymentsForLease(linkedBankAccountId)
    }
}
