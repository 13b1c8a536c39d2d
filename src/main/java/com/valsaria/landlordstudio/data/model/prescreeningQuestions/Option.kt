/*
 * A prescreening question's answer choice, read by Gson from its text and value fields.
 */
package com.valsaria.landlordstudio.data.model.prescreeningQuestions

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("text")
    val text: String,
    @SerializedName("value")
    val value: String
)
