package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

/**
 * properties keeps first-seen order: line items for 3, none, 3 give [3, 0].
 */
data class BankRuleSuggestion(
    @SerializedName("lineItems")
    val lineItems: List<SuggestedLineItem>,
) {
    // Line items without a property count as property 0
    val properties: List<Int>
        get() = lineItems.map { it.propertyId ?: 0 }.distinct()
}
