/*
 * Gson request body for creating a bank rule, holding BankRuleDto's fields except id.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

data class CreateBankRule(
    @SerializedName("name")
    val name: String,
    @SerializedName("applyToLinkedBankAccountIds")
    val applyToLinkedBankAccountIds: List<Int>,
    @SerializedName("conditions")
    val conditions: List<Condition>,
    @SerializedName("suggestion")
    val suggestion: BankRuleSuggestion,
)
