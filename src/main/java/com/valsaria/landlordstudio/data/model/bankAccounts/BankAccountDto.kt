/*
 * Gson-mapped details of one linked bank account, nested in a bank link's accounts list; every
 * field except the id is nullable.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class BankAccountDto(
    @SerializedName("linkedBankAccountId")
    val linkedBankAccountId: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("providerAccountName")
    val providerAccountName: String?,
    @SerializedName("mask")
    val mask: String?,
    @SerializedName("accountType")
    val accountType: String?
)
