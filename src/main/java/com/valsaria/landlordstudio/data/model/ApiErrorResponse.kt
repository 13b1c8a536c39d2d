/*
 * Gson-mapped error body carrying an optional sub-code and a list of ErrorItem entries.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @SerializedName("subCode")
    val subCode: String?,
    @SerializedName("errors")
    val errors: List<ErrorItem>
)
