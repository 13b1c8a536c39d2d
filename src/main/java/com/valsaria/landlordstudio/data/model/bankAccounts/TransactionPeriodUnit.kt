/*
 * Lists the period units that Gson reads and writes under the same names as the entries.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class TransactionPeriodUnit {
    @SerializedName("Day")
    Day,

    @SerializedName("Month")
    Month,

    @SerializedName("Year")
    Year;
}
