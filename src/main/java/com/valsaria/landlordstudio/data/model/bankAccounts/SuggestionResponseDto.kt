/*
 * Holds a Gson-mapped suggestion response and derives from its line items the category and
 * property lists and a display label. With no entity link, the label is the rule name; otherwise
 * it is "date | property | category".
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import app.landlord.ui.AccountJsonParser

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

data class SuggestionResponseDto(
    @SerializedName("entityLink") val entityLink: EntityLink?,
    @SerializedName("ruleName") val ruleName: String?,
    @SerializedName("paidAt") val paidAt: LocalDateTime?,
    @SerializedName("lineItems") val lineItems: List<SuggestedLineItemDto?>?
) {
    /**
     * This is null when lineItems is null, and null items and null categories are skipped.
     */
    val categories: List<String>?
        get() = lineItems?.mapNotNull { it?.category }

    /**
     * Null items and null property ids are dropped; property ids of 0 are kept.
     */
    val properties: List<Int>?
        get() = lineItems?.mapNotNull { it?.propertyId }

    val selectionName: String?
        get() {
            return if (entityLink == null) {
                ruleName
            } else {
                // The date comes from the entity link's paidAt, not the response's own paidAt, and
                // is formatted in the locale's medium date style.
                val date =
                    entityLink.paidAt.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                // Look the property up among all listings and their units
                val propertyName = lineItems?.filterNotNull()?.firstOrNull { !it.isOrgSelected }
                    ?.let { lineItem ->
                        AccountJsonParser.getAccount().propertyList
                            .flatMap { it.units.toList() + it }
                            .firstOrNull { it.externalId == lineItem.propertyId.toString() }
                            ?.shortAddress()
                    }
                    ?: "General Expense"

                // The category is read from the first raw entry, even if that entry is
                // org-selected or null.
                val category = lineItems?.firstOrNull()?.category
                "$date | $propertyName | $category"
            }
        }
}
