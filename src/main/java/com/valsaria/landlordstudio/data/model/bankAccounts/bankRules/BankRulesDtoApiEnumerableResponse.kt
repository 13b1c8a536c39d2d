/*
 * Gson wrapper for an API response listing bank rules under data.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

data class BankRulesDtoApiEnumerableResponse(
    @SerializedName("data")
    val data: List<BankRuleDto>,
)
