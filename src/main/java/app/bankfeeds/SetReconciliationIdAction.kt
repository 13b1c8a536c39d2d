package app.bankfeeds

import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import app.onboarding.ReconciliationViewModel

class SetReconciliationIdAction(
    private val transaction: TransactionDto,
    private val viewModel: ReconciliationViewModel
) : () -> Unit {
    override fun invoke(): Unit {
        // A null id makes this a no-op.
        val it: Number? = transaction.bankReconciliationId
        if (it != null) {
            // loadPayments(Int) deletes the reconciliation (DELETE BankReconciliation/{id}) and
            // reloads the list. toInt drops any fraction, so 3.7 unreconciles reconciliation 3.
            viewModel.loadPayments(it.toInt())
        }
    }
}
