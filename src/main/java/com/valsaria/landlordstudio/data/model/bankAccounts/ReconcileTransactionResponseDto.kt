/*
 * Uses the same three keys as ReconcileTransactionResponse, but here transactionId may be null.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

/**
 * Only transactionId is nullable, and reconciledLineItems accepts any list of
 * ReconciledLineItemDto, including an empty one.
 */
data class ReconcileTransactionResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("transactionId")
    val transactionId: String?,
    @SerializedName("reconciledLineItems")
    val reconciledLineItems: List<ReconciledLineItemDto>
)
