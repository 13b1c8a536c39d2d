/*
 * Gson request body sending the selected goals as a "goals" string list.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class SetGoalRequest(
    @SerializedName("goals")
    val goals: List<String>
)
