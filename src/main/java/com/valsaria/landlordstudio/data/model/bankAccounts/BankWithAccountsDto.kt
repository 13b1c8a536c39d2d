/*
 * Gson-mapped bank link together with its accounts; the accounts list may be null as well as
 * empty.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class BankWithAccountsDto(
    @SerializedName("bankLinkId")
    val bankLinkId: Int,
    @SerializedName("bankName")
    val bankName: String?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("accounts")
    val accounts: List<BankAccountDto>?
)
