/*
 * Zero-argument callback that removes the one captured condition from the view model, matched by
 * value rather than by position.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class ConditionRemoveAction(private val viewModel: BankRuleViewModel, private val condition: Condition) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.removeCondition(condition)
    }
}
