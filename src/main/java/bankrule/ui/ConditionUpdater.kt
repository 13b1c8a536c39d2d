/*
 * Takes a condition update from the UI, wraps it in ConditionUpdateTransform and passes it to
 * updateCondition with the index captured at construction.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class ConditionUpdater(private val viewModel: BankRuleViewModel, private val index: Int) : Lambda<Unit>(1), Function1<(Condition) -> Condition, Unit> {

    override fun invoke(update: (Condition) -> Condition) {
        return viewModel.updateCondition(index, ConditionUpdateTransform(update))
    }
}
