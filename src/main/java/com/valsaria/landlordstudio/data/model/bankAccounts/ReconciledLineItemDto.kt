/*
 * Gson model of one reconciled line item, with each field filled from the JSON key of the same
 * name.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only id and totalAmount are non-null in Kotlin, but Gson sets fields reflectively, so a missing
 * key can still leave them null at runtime; BigDecimal keeps amounts exact.
 */
data class ReconciledLineItemDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: TransactionType?,
    @SerializedName("propertyId")
    val propertyId: Int?,
    @SerializedName("leaseId")
    val leaseId: Int?,
    @SerializedName("supplierId")
    val supplierId: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("isCapitalExpense")
    val isCapitalExpense: Boolean?,
    @SerializedName("totalAmount")
    val totalAmount: BigDecimal
)
