/*
 * Holds one suggested line of a bank-rule split, read from JSON through Gson field names. Each
 * line has a percentage of the amount, a type and a category, and can link to a property and a
 * supplier. The copyWith functions return changed copies for editing, and the hasValid checks
 * combine in isValidSplit. isValidSplit does not check the description.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import org.apache.commons.lang3.StringUtils as StringUtils2
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import ui.form.PercentageValue
import java.math.BigDecimal

data class SuggestedLineItem(
    @SerializedName("type")
    val type: TransactionType?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("amountPercentage")
    val amountPercentage: BigDecimal?,
    @SerializedName("propertyId")
    val propertyId: Int?,
    @SerializedName("supplierId")
    val supplierId: Int?,
    @SerializedName("isCapitalExpense")
    val isCapitalExpense: Boolean? = false
) {
    /**
     * Null when category is null or blank; a category of Rent gives "Set category to Rent".
     */
    val action: String? get() = category?.takeUnless { StringUtils2.isBlank(it) }?.let { "Set category to $it" }

    fun hasValidType(): Boolean = type != null

    fun hasValidCategory(): Boolean = category != null

    fun hasValidDescription(): Boolean = !(description == null || StringUtils2.isBlank(description))

    fun copyWithProperty(property: Property?) = copy(propertyId = property?.id)

    fun hasValidPropertyId(): Boolean = true

    // Changing the type clears every field except the amount.
    fun copyWithType(type: TransactionType?) = copy(
        type = type,
        category = null,
        description = null,
        propertyId = null,
        supplierId = null,
        isCapitalExpense = if (type == TransactionType.SPEND) false else null
    )

    fun copyWithPercentageValue(amountPercentage: PercentageValue?) =
        copy(amountPercentage = amountPercentage?.toDecimal())

    fun copyWithCategory(category: String?) = copy(category = category)

    fun copyWithIsCapitalExpense(isCapitalExpense: Boolean) =
        copy(isCapitalExpense = isCapitalExpense)

    /**
     * After copyWithType(RECEIVE) the flag is null but this check passes. After copyWithType(null)
     * the flag is null and the check fails until copyWithIsCapitalExpense sets it.
     */
    fun hasValidCapitalExpense(): Boolean =
        isCapitalExpense != null || type == TransactionType.RECEIVE

    /**
     * Accepts values above 0 up to and including 100. BigDecimal operators compare with compareTo,
     * so 100.00 passes like 100, while 0 and 100.01 fail.
     */
    fun hasValidAmount(): Boolean =
        amountPercentage != null && BigDecimal.ZERO < amountPercentage && BigDecimal(100) >= amountPercentage

    val isValidSplit: Boolean
        get() = hasValidCapitalExpense() &&
            hasValidType() &&
            hasValidCategory() &&
            hasValidPropertyId() &&
            hasValidAmount()
}
