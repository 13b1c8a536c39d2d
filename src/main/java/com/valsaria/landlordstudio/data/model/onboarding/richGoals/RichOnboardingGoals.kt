/*
 * Flattens the steps and sub goals of every goal into single lists.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

data class RichOnboardingGoals(
    val goals: List<RichOnboardingGoal>
) {

    val allSteps: List<RichOnboardingStep>
        get() {
            // distinctBy keeps the first item per key, so a null key also survives only once.
            return goals.flatMap { goal ->
                goal.allSteps
            }.distinctBy { it.key }
        }

    val allSubgoals: List<RichOnboardingSubGoal>
        get() {
            return goals.flatMap { goal ->
                goal.subGoals?.toList() ?: emptyList()
            }.distinctBy { it.key }
        }

}
