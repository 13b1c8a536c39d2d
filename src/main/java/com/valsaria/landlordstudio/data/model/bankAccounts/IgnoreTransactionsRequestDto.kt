/*
 * Request body naming one account by its string id, plus the transactions to ignore in it.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class IgnoreTransactionsRequestDto(
    @SerializedName("accountId")
    val accountId: String,

    @SerializedName("transactions")
    val transactions: List<IgnoreTransactionDto>
)
