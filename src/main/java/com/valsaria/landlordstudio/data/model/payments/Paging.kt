/*
 * Describes one page of results: next and previous references, null when absent, plus a total
 * record count.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("next")
    val next: String?,
    @SerializedName("prev")
    val prev: String?,
    @SerializedName("totalRecords")
    val totalRecords: Int
)
