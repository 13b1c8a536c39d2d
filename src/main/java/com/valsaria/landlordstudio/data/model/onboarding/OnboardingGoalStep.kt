/*
 * Gson model for one step of a goal: key and completion flag.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class OnboardingGoalStep(
    @SerializedName("key")
    val key: String,
    @SerializedName("isComplete")
    val isComplete: Boolean
)
