/*
 * Asks the view model for the next page of transactions for the linked account;
 * TransactionsListContent uses it as the list's load-more callback.
 */
package app.bankfeeds

import app.onboarding.ReconciliationViewModel
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto

class LoadNextPageAction(
    private val reconciliationViewModel: ReconciliationViewModel,
    private val bankAccount: BankAccountDto?
) : () -> Unit {
     override fun invoke() {
        // Nothing happens when no next page is known or the bank account is null.
        if (reconciliationViewModel.getPaging()?.paging?.next != null) {
            bankAccount?.let {
                reconciliationViewModel.loadPagingForPeriod(
                    it.linkedBankAccountId
                )
            }
        }
    }
}
