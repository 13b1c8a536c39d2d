/*
 * Gson request body that sends a new bank account name under the capitalized "Name" key.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class RenameBankAccountDto(
    @SerializedName("Name")
    val Name: String?,
)
