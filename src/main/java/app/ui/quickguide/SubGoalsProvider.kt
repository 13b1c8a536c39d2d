/*
 * Returns the goal's sub-goal list passed through s_2.m0, or null when the goal has none.
 * goal.subGoals is read again on every call.
 */
package app.ui.quickguide

import V7.s_2
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoal
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingSubGoal

class SubGoalsProvider(private val goal: RichOnboardingGoal) : () -> List<RichOnboardingSubGoal>? {
    override fun invoke(): List<RichOnboardingSubGoal>? {
        val subGoals: List<RichOnboardingSubGoal>? = goal.subGoals
        return subGoals?.let { s_2.m0(it) }
    }
}
