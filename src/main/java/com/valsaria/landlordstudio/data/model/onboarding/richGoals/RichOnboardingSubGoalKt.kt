/*
 * Turns a sub goal definition plus the user's goal progress into a RichOnboardingSubGoal. The
 * public builder copies the definition's fields and asks the private helper for steps, which pairs
 * each step key with the user's entry and the definition's step.
 */
@file:JvmName("RichOnboardingSubGoalKt")

package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import com.valsaria.landlordstudio.data.model.onboarding.OnboardingGoal
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.SubGoal

// Builds a step for each key of the sub goal that exists both in the user's goal and in the definitions.
private fun RichOnboardingStepsFromDefinition(
    goalsDefinition: OnboardingGoals,
    currentGoal: OnboardingGoal,
    subGoal: SubGoal
): List<RichOnboardingStep>? {
    val goalDefinitionSteps = subGoal.steps
    // Order follows the sub goal's key list; a null list gives null steps rather than an empty
    // list.
    val steps = goalDefinitionSteps?.mapNotNull { key ->
        val userData = currentGoal.steps.firstOrNull { it.key == key }
        // Completion comes from the user's entry and all other fields from the matching
        // definition; where keys repeat, the first match is used.
        userData?.let { userData ->
            goalsDefinition.steps?.firstOrNull { it?.key == key }?.let { definition ->

                RichOnboardingStep(
                    key = definition.key,
                    requiresStepCompletedIfExisting = definition.requiresStepCompletedIfExisting,
                    title = definition.title,
                    isComplete = userData.isComplete
                )
            }
        }
    }
    return steps
}

fun RichOnboardingSubGoalFromDefinition(
    subGoal: SubGoal,
    goalsDefinition: OnboardingGoals,
    currentGoal: OnboardingGoal
): RichOnboardingSubGoal {
    return RichOnboardingSubGoal(
        key = subGoal.key,
        steps = RichOnboardingStepsFromDefinition(goalsDefinition, currentGoal, subGoal),
        title = subGoal.title,
        requiresSubGoalCompletedIfExisting = subGoal.requiresSubGoalCompletedIfExisting,
        subtitle = subGoal.subtitle,
        iconName = subGoal.iconName
    )
}
