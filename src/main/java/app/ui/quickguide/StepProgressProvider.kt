/*
 * Returns goal.stepProgress, read anew on every call, and may return null.
 */
package app.ui.quickguide

import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoal

class StepProgressProvider(private val goal: RichOnboardingGoal) : () -> Float? {
    override fun invoke(): Float? = goal.stepProgress
}
