package bankrule.ui

import app.onboarding.BankRuleViewModel
import app.ui.form.RadioOption
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType

// FUNCTION TransactionTypeSelectedHandler
// Responsibility: Handle transaction type selection changes for bank rules.
internal class TransactionTypeSelectedHandler(
    private val viewModel: BankRuleViewModel
) : Function1<RadioOption,Unit> {
    override fun invoke(p1: RadioOption) {
        // The option index maps by declaration order, so index 0 gives the first TransactionType
        // constant. An index past the last constant throws IndexOutOfBoundsException.
        viewModel.setTransactionType(TransactionType.values().toList()[p1.id])
    }
}
