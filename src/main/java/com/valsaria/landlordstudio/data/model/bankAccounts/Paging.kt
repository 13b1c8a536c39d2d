/*
 * Holds the "next" and "prev" strings for paging, and either one may be null.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("next")
    val next: String?,
    @SerializedName("prev")
    val prev: String?
)
