/*
 * Gson model of one error entry, with nullable field, message and reference strings from JSON.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class ErrorItem(
        @SerializedName("field")
        val field: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("reference")
        val reference: String?
)
