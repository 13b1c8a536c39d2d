/*
 * Joins user goals to their definitions by key, dropping goals with no definition and, at the
 * filter below, any goal left with null or empty sub-goals.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import com.valsaria.landlordstudio.data.model.onboarding.OnboardingGoalResponse
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals

fun convertUsersGoalsToRichGoals(
    goalDefinition: OnboardingGoals,
    userGoals: OnboardingGoalResponse
): RichOnboardingGoals {
    val richGoals = userGoals.data
        .map { RichOnboardingGoalFromDefinition(goal = it, goalsDefinition = goalDefinition) }
        .filterNotNull()

    // null == true is false, so a null sub-goal list drops the goal just as an empty one does.
    val richGoalsWithSubGoals = richGoals.filter { it.subGoals?.toList()?.isNotEmpty() == true }

    return RichOnboardingGoals(richGoalsWithSubGoals)
}
