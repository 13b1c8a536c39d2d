/*
 * Builds a fresh list by filtering all sub-goals of goals on every call. Nothing is cached, so
 * each call rescans the whole set.
 */
package app.ui.quickguide

import V7.s_2
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingSubGoal

/** Sub-goals whose keys [goal] lists as required before it. */
class DependentSubGoalsProvider(
    private val goals: RichOnboardingGoals,
    private val goal: RichOnboardingSubGoal
) : () -> List<RichOnboardingSubGoal> {
    override fun invoke(): List<RichOnboardingSubGoal> {
        val allSubgoals: Iterable<RichOnboardingSubGoal> = goals.allSubgoals
        return allSubgoals.filter { element: RichOnboardingSubGoal ->
            val requiresSubGoalCompletedIfExisting: List<String>? =
                goal.requiresSubGoalCompletedIfExisting
            // For each candidate, goal's requirement list is read again and passed to s_2.e0 with
            // that candidate's key. When the list is null, s_2.m() is passed instead.
            s_2.e0(
                requiresSubGoalCompletedIfExisting?.let { s_2.m0(it) } ?: s_2.m(),
                element.key
            )
        }
    }
}
