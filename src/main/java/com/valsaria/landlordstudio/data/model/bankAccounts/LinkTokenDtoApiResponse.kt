/*
 * Gson-mapped wrapper whose "data" key holds a single LinkToken.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class LinkTokenDtoApiResponse(
    @SerializedName("data")
    val data: LinkToken
)
