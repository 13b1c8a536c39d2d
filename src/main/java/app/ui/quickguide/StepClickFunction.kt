/*
 * Binds one step to a step callback, giving a no-argument function that passes that step on each
 * call.
 */
package app.ui.quickguide

import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep

class StepClickFunction(
    private val onStepSelected: (RichOnboardingStep) -> Unit,
    private val step: RichOnboardingStep
) : () -> Unit {
    override fun invoke() {
        onStepSelected(step)
    }
}
