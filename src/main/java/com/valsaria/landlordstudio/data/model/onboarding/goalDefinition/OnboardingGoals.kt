/*
 * Root Gson model of the onboarding goal definition, with goals, steps, sub-goals and country-tied
 * selectable goal lists; missing lists stay null.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName

data class OnboardingGoals(
    @SerializedName("goals")
    val goals: List<Goal>?,
    @SerializedName("steps")
    val steps: List<Step>?,
    @SerializedName("subGoals")
    val subGoals: List<SubGoal>?,
    @SerializedName("selectableGoals")
    val selectableGoals: List<SelectableGoal>?,
)
