/*
 * Hands each received step, together with the held state, to setCurrentStep. invoke only delegates
 * to onStepClick, so both calls behave alike.
 */
package app.ui.quickguide

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep

class StepClickHandler(private val state: MutableState<RichOnboardingStep?>) :
    (RichOnboardingStep) -> Unit {
    override fun invoke(step: RichOnboardingStep) {
        onStepClick(step)
    }

    fun onStepClick(step: RichOnboardingStep) {
        setCurrentStep(state, step)
    }
}
