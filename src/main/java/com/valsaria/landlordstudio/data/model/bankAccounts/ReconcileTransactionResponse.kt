/*
 * Reconciliation result that carries an Int id, the transaction id and a list of
 * ReconciledLineItemDto entries.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

/**
 * Unlike ReconcileTransactionResponseDto, transactionId is non-null here, so Kotlin callers need
 * no null check on it.
 */
data class ReconcileTransactionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("reconciledLineItems")
    val reconciledLineItems: List<ReconciledLineItemDto>
)
