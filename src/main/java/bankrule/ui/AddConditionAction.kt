package bankrule.ui

import kotlin.jvm.internal.Lambda
import app.onboarding.PrireLorViewModel

/**
 * Click handler that adds an empty condition through the view model.
 */
internal class AddConditionAction(private val viewModel: PrireLorViewModel) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        viewModel.addEmptyCondition()
    }
}
