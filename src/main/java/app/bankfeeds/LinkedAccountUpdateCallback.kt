/*
 * Passes a selected transaction period to the view model, together with this account's linked id;
 * TransactionsListContent hands it to BankFeedsList as the period-selection callback.
 */
package app.bankfeeds

import app.onboarding.ReconciliationViewModel
import app.onboarding.TransactionPeriod
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto

class LinkedAccountUpdateCallback(
    private val reconciliationViewModel: ReconciliationViewModel,
    private val bankAccount: BankAccountDto?
) : (TransactionPeriod) -> Unit {
    override fun invoke(it: TransactionPeriod) {
        onLinkedAccountSelected(it)
    }

    fun onLinkedAccountSelected(it: TransactionPeriod) {
        // A null bank account does not skip the call; it sends a null linked id.
        reconciliationViewModel.linkTransactionToPeriod(
            bankAccount?.linkedBankAccountId,
            it.count,
            it.periodUnit
        )
    }
}
