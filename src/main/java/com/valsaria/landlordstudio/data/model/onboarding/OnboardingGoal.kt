/*
 * Gson model for one onboarding goal, with its completion flag and its steps.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class OnboardingGoal(
    @SerializedName("key")
    val key: String,
    @SerializedName("isComplete")
    val isComplete: Boolean,
    @SerializedName("steps")
    val steps: List<OnboardingGoalStep>
)
