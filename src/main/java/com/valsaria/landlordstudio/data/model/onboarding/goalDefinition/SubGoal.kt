/*
 * Gson model of one sub-goal definition; every field is nullable, so an absent JSON key arrives as
 * null, and its key is what goal definitions list to reference it.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName

data class SubGoal(

    @SerializedName("key") val key: String?,
    @SerializedName("requiresSubGoalCompletedIfExisting")
    val requiresSubGoalCompletedIfExisting: List<String>?,
    @SerializedName("steps") val steps: List<String>?,
    @SerializedName("subtitle") val subtitle: LocalisedTextWrapper?,
    @SerializedName("title") val title: LocalisedTextWrapper?,
    @SerializedName("iconName") val iconName: String?,
)
