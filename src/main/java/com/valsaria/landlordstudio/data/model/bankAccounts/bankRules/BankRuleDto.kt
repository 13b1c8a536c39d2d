/*
 * Gson-mapped bank rule read from the API: its match conditions, the linked account ids it applies
 * to, and a suggestion.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

data class BankRuleDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("conditions")
    val conditions: List<Condition>,
    @SerializedName("applyToLinkedBankAccountIds")
    val applyToLinkedBankAccountIds: List<Int>,
    @SerializedName("suggestion")
    val suggestion: BankRuleSuggestion,
) {
    /**
     * Distinct property ids taken from the suggestion's line items.
     */
    val properties: List<Int>
        get() = suggestion.properties
}
