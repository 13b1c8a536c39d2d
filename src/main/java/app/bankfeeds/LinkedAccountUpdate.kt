/*
 * Forwards a chosen transaction period to the view model so it can be linked to this account; it
 * can be passed anywhere a (TransactionPeriod) -> Unit is expected.
 */
package app.bankfeeds

import app.onboarding.ReconciliationViewModel
import app.onboarding.TransactionPeriod
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto

class LinkedAccountUpdate(
    private val reconciliationViewModel: ReconciliationViewModel,
    private val bankAccount: BankAccountDto?
) : (TransactionPeriod) -> Unit {
    override fun invoke(it: TransactionPeriod) {
        onLinkedAccountChanged(it)
    }

    fun onLinkedAccountChanged(it: TransactionPeriod) {
        // A null bank account still makes the call, with a null linked id.
        reconciliationViewModel.linkTransactionToPeriod(
            bankAccount?.linkedBankAccountId,
            it.count,
            it.periodUnit
        )
    }
}
