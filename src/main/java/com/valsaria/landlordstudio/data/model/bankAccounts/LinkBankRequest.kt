/*
 * Request body that sends a token together with a bank name, under the Gson keys "token" and
 * "bankName".
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class LinkBankRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("bankName")
    val bankName: String
)
