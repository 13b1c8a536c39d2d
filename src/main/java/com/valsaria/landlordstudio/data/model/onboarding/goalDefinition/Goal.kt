/*
 * Gson-mapped onboarding goal with an icon name, a key, sub-goal strings and a localised title;
 * absent JSON keys leave fields null.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName

data class Goal(
    @SerializedName("iconName")
    val iconName: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("subGoals")
    val subGoals: List<String>?,
    @SerializedName("title")
    val title: LocalisedTextWrapper?
)
