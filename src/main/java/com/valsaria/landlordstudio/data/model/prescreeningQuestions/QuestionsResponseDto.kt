/*
 * Gson maps one prescreening question from JSON, holding its answer choices as Option items along
 * with order, placeholder, text and type.
 */
package com.valsaria.landlordstudio.data.model.prescreeningQuestions

import com.google.gson.annotations.SerializedName

data class QuestionsResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("options")
    val options: List<Option>,
    @SerializedName("order")
    val order: Int,
    @SerializedName("placeholder")
    val placeholder: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
)
