/*
 * Zero-argument callback that asks the bound view model to add one empty condition.
 */
package bankrule.ui

import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class AddConditionAction(private val viewModel: BankRuleViewModel) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.addEmptyCondition()
    }
}
