/*
 * Returns goal.stepsCompleted, read anew on every call, and may return null.
 */
package app.ui.quickguide

import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoal

class StepsCompletedProvider(private val goal: RichOnboardingGoal) : () -> Int? {
    override fun invoke(): Int? = goal.stepsCompleted
}
