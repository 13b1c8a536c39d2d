/*
 * Wraps the question list that Gson reads from a JSON data array.
 */
package com.valsaria.landlordstudio.data.model.prescreeningQuestions

import com.google.gson.annotations.SerializedName

data class QuestionsResponseDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<QuestionsResponseDto>
)
