/*
 * Wraps one TransactionsResponseDto under the JSON key data, with paging details that may be null.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class TransactionsResponseDtoApiResponseWithPaging(
    @SerializedName("paging")
    val paging: Paging?,
    @SerializedName("data")
    val data: TransactionsResponseDto,
)
