/*
 * Gson-mapped onboarding step with a key, a localised title and requiresStepCompletedIfExisting
 * step strings; absent JSON keys stay null.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName

data class Step(
    @SerializedName("key")
    val key: String?,
    @SerializedName("requiresStepCompletedIfExisting")
    val requiresStepCompletedIfExisting: List<String>?,
    @SerializedName("title")
    val title: LocalisedTextWrapper?
)
