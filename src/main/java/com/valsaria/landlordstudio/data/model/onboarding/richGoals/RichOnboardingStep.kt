/*
 * Holds one onboarding step as read by Gson: its key, keys of steps it depends on, a localised
 * title and completion.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedTextWrapper

data class RichOnboardingStep(
    @SerializedName("key") val key: String?,
    @SerializedName("requiresStepCompletedIfExisting") val requiresStepCompletedIfExisting: List<String>?,
    @SerializedName("title") val title: LocalisedTextWrapper?,
    @SerializedName("isComplete") val isComplete: Boolean
)
