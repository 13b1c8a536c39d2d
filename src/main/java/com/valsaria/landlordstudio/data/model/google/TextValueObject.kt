/*
 * Gson model that pairs a display text with its numeric value.
 */
package com.valsaria.landlordstudio.data.model.google

import com.google.gson.annotations.SerializedName

data class TextValueObject(
    @SerializedName("text")
    val text: String,

    @SerializedName("value")
    val value: Double
)
