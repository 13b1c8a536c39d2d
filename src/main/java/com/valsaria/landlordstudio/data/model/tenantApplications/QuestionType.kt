/*
 * Lists the question kinds a prescreening answer can have; each SerializedName equals its
 * constant's own name, so Gson reads and writes exactly these strings.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName

enum class QuestionType {
    @SerializedName("Text") Text,
    @SerializedName("Number") Number,
    @SerializedName("Currency") Currency,
    @SerializedName("Date") Date,
    @SerializedName("TextArea") TextArea,
    @SerializedName("Select") Select
}
