/*
 * Gson wrapper whose "data" array holds the onboarding goals.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class OnboardingGoalResponse(
    @SerializedName("data")
    val data: List<OnboardingGoal>
)
