/*
 * Gson-mapped list of goal strings paired with the countries in locale; either list may be null.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Country

data class SelectableGoal(
    @SerializedName("goals")
    val goals: List<String>?,
    @SerializedName("locale")
    val locale: List<Country>?
)
