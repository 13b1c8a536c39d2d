/*
 * Response envelope whose data key holds the bank links, declared as non-null.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class BankWithAccountsDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<BankWithAccountsDto>
)
