/*
 * Returns goal.stepsRemaining, read anew on every call, and may return null.
 */
package app.ui.quickguide

import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoal

class StepsRemainingProvider(private val goal: RichOnboardingGoal) : () -> Int? {
    override fun invoke(): Int? = goal.stepsRemaining
}
