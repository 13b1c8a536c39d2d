/*
 * Holds one bank transaction as parsed from JSON and derives the labels a list row shows from it.
 * The suggestion status depends on the ignore flag and on how many suggestions there are. The
 * address and category labels combine two sources and then drop duplicates. The first source is
 * the first suggestion that has any values, and it is used only while the transaction is
 * unreconciled. The second source is the reconciled line items. Each property lookup rebuilds a
 * flat list of the account's properties and their units from AccountJsonParser.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.model.Listing
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency
import java.math.BigDecimal
import java.time.LocalDate

data class TransactionDto(
    @SerializedName("providerTransactionId") val providerTransactionId: String,
    @SerializedName("bankReconciliationId") val bankReconciliationId: Int?,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("transactionType") val transactionType: TransactionType,
    @SerializedName("description") val description: String,
    @SerializedName("reference") val reference: String?,
    @SerializedName("isIgnored") val isIgnored: Boolean,
    @SerializedName("reconciledLineItems") val reconciledLineItems: List<ReconciledLineItemDto>?,
    @SerializedName("suggestions") val suggestions: List<SuggestionResponseDto>?,
    @SerializedName("date") val date: LocalDate,
    @SerializedName("transactionCategory") val transactionCategory: String?
) {
    /**
     * Positive for RECEIVE and negative for SPEND, so a SPEND of 40.00 gives -40.00.
     */
    val signedAmount: BigDecimal
        get() = amount.multiply(transactionType.signedMultiplier.toBigDecimal())

    val suggestionStatus: SuggestionStatus
        get() {
            // Ignoring takes priority over any suggestions, and a null suggestion list counts as
            // zero.
            if (isIgnored) return SuggestionStatus.IGNORED
            val numSuggestions = suggestions?.size ?: 0
            return when (numSuggestions) {
                0 -> SuggestionStatus.UNRECOGNIZED
                1 -> SuggestionStatus.MATCH_FOUND
                else -> SuggestionStatus.SUGGESTED
            }
        }

    /**
     * The transaction counts as reconciled as soon as it carries a reconciliation id.
     */
    val isReconciled: Boolean
        get() = bankReconciliationId != null

    fun toIgnoreTransactionDto(
        currency: Currency
    ): IgnoreTransactionDto {
        return IgnoreTransactionDto(
            providerTransactionId,
            reference,
            description,
            date,
            currency,
            amount,
            transactionType
        )
    }

    val addressString: String
        get() {
            val propertyIds = this.propertyIds
            return buildString {
                // Only the first id picks the label, and an id of 0 or an unknown id falls back to
                // the general label; for example, ids [12, 7, 3] show the address of 12 followed
                // by " + 2".
                if (propertyIds.isNotEmpty()) {
                    (propertyIds.firstOrNull()?.takeIf { it != 0 }
                        ?.let { getPropertyFromId(it)?.shortAddress() }
                        ?: (AppUtils.getTenantListValue() + " / General"))
                        .let { append(it) }
                    if(propertyIds.size > 1) {
                        append(" + " + (propertyIds.size - 1).toString())
                    }
                } else if(hasAnyOrgExpenses()){
                    append(AppUtils.getTenantListValue() + " / General")
                }
                else {
                    append("--")
                }
            }
        }

    private fun getPropertyFromId(propertyId: Int): Listing? {
        // Units are searched along with their parent property, the id is compared as a string with
        // externalId, and the first match wins.
        val all = arrayListOf<Listing>()
        for (f in AccountJsonParser.getAccount().propertyList) {
            all.addAll(f.units + f)
        }
        return all.firstOrNull { it.externalId == propertyId.toString() }
    }

    private val propertyIds: List<Int>
        get() {
            return buildList {
                if (!isReconciled) {
                    // Uses the first suggestion whose property list is non-null, even if that list
                    // is empty, so later suggestions are never consulted.
                    suggestions?.firstNotNullOfOrNull { it.properties }?.let { addAll(it) }
                }
                reconciledLineItems?.mapNotNull { it.propertyId }?.let { addAll(it) }
            }.distinct()
        }

    // An org-selected suggestion line or a reconciled line without a property counts as an org expense.
    private fun hasAnyOrgExpenses() : Boolean {
        // A null suggestion list, a null line item list or a null entry all count as no org
        // expense.
        return suggestions?.any { sug -> sug.lineItems?.filterNotNull()?.any { it.isOrgSelected } ?: false } ?: false ||
            reconciledLineItems?.any { it.propertyId == null } ?: false
    }

    val categoryString: String
        get() {
            val categories = this.categories
            return buildString {
                // For example, categories [Repairs, Utilities] render as "Repairs + 1".
                if (categories.isNotEmpty()) {
                    append(categories.first())
                    if(categories.size > 1) {
                        append(" + " + (categories.size - 1).toString())
                    }
                } else {
                    append("--")
                }
            }
        }

    private val categories: List<String>
        get() {
            return buildList {
                if (!isReconciled) {
                    // Follows the same rule as propertyIds: the first non-null category list wins,
                    // and only until the transaction is reconciled.
                    suggestions?.firstNotNullOfOrNull { it.categories }?.let { addAll(it) }
                }
                reconciledLineItems?.mapNotNull { it.category }?.let { addAll(it) }
            }.distinct()
        }
}
