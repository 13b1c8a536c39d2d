/*
 * Goal enriched with definition data; its step figures are recomputed on each access from the
 * sub-goals' steps, flattened and deduplicated, so stepsCompleted plus stepsRemaining equals
 * stepCount. isComplete is stored separately and is not derived from the steps.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedTextWrapper

data class RichOnboardingGoal(
    val iconName: String?,
    val key: String?,
    val subGoals: List<RichOnboardingSubGoal>?,
    val title: LocalisedTextWrapper?,
    val isComplete: Boolean,
) {

    val allSteps: List<RichOnboardingStep>
        get() {
            val allStepsList = subGoals?.toList()?.flatMap { subgoal ->
                subgoal.steps?.toList() ?: emptyList()
            } as? List<RichOnboardingStep>
            // Steps shared by several sub-goals are counted once
            return allStepsList?.distinctBy { it.key } ?: emptyList()
        }

    val stepCount: Int
        get() = allSteps.count()

    val stepsRemaining: Int
        get() = allSteps.count { !it.isComplete }

    val stepProgress: Float
        get() {
            val stepsCount = stepCount
            // E.g. 3 steps with 1 remaining gives 2/3 ≈ 0.67; with no steps this is 0.0/0.0, which
            // is NaN.
            return ((stepsCount - stepsRemaining).toDouble() / stepsCount).toFloat()
        }

    val stepsCompleted: Int
        get() = allSteps.count { it.isComplete }
}
