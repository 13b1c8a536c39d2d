/*
 * Holds one answer to a prescreening question as read by Gson; only questionType is declared
 * non-null, the other fields are nullable.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName

data class PrescreeningAnswer(
    @SerializedName("questionId") val questionId: String?,
    @SerializedName("questionText") val questionText: String?,
    @SerializedName("questionType") val questionType: QuestionType,
    @SerializedName("answerValue") val answerValue: String?
)
