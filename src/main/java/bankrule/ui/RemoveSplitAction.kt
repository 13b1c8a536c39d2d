/*
 * Zero-argument callback that removes the one captured split line item from the view model by
 * value, not by position.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class RemoveSplitAction(private val viewModel: BankRuleViewModel, private val item: SuggestedLineItem) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.removeSplitLine(item)
    }

}
