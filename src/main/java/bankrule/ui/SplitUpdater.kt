/*
 * Receives a split update from the UI, wraps it in SplitUpdateTransform and hands it to
 * updateSplit along with the index fixed when this updater was built.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class SplitUpdater(private val viewModel: BankRuleViewModel, private val index: Int) : Lambda<Unit>(1), Function1<(SuggestedLineItem) -> SuggestedLineItem, Unit> {

    override fun invoke(update: (SuggestedLineItem) -> SuggestedLineItem) {
        return viewModel.updateSplit(index, SplitUpdateTransform(update))
    }
}
