/*
 * Returns the sub-goal's step list passed through s_2.m0, or null when the sub-goal has none.
 * subGoal.steps is read again on every call.
 */
package app.ui.quickguide

import V7.s_2
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingSubGoal

class StepsProvider(private val subGoal: RichOnboardingSubGoal) : () -> List<RichOnboardingStep>? {
    override fun invoke(): List<RichOnboardingStep>? {
        val steps: List<RichOnboardingStep>? = subGoal.steps
        return steps?.let { s_2.m0(it) }
    }
}
