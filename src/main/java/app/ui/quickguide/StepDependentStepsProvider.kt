/*
 * Builds a fresh list on every call by filtering every step across all goals, with no caching
 * between calls.
 */
package app.ui.quickguide

import V7.s_2
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep

/** Steps among all goals whose keys [step] lists as required before it. */
class StepDependentStepsProvider(
    private val goals: RichOnboardingGoals,
    private val step: RichOnboardingStep
) : () -> List<RichOnboardingStep> {
    override fun invoke(): List<RichOnboardingStep> {
        val allSteps: Iterable<RichOnboardingStep> = goals.allSteps
        return allSteps.filter { element: RichOnboardingStep ->
            val requiresStepCompletedIfExisting: List<String>? =
                step.requiresStepCompletedIfExisting
            // For each candidate step, step's requirement list is read again and passed to s_2.e0
            // with that candidate's key. A null list is replaced by s_2.m().
            s_2.e0(
                requiresStepCompletedIfExisting?.let { s_2.m0(it) } ?: s_2.m(),
                element.key
            )
        }
    }
}
