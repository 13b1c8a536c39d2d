/*
 * Describes a sub goal with its steps, titles, icon name and dependency keys, and derives progress
 * from those steps.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedTextWrapper

data class RichOnboardingSubGoal(
    @SerializedName("key") val key: String?,
    @SerializedName("requiresSubGoalCompletedIfExisting") val requiresSubGoalCompletedIfExisting: List<String>?,
    @SerializedName("steps") val steps: List<RichOnboardingStep?>?,
    @SerializedName("subtitle") val subtitle: LocalisedTextWrapper?,
    @SerializedName("title") val title: LocalisedTextWrapper?,
    @SerializedName("iconName") val iconName: String?
) {
    /**
     * Counts only non-null complete steps, so steps [done, null, open] give 1; null when the list
     * is null.
     */
    fun completedStepCount(): Int? = steps?.count { it?.isComplete == true }

    /**
     * Counts null entries too, so the same example gives 3.
     */
    fun totalStepCount(): Int? = steps?.count()

    // Complete only when there are steps and every one of them is non-null and complete.
    val isComplete: Boolean
        get() = steps?.all { it?.isComplete == true } ?: false
}
