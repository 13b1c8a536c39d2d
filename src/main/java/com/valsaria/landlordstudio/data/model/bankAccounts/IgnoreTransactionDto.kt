/*
 * One bank transaction carried in an IgnoreTransactionsRequestDto; transactionId, currency, amount
 * and transactionType are required, while reference, description and date are nullable.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency

import java.math.BigDecimal
import java.time.LocalDate

/**
 * BigDecimal holds the amount as an exact decimal, so it avoids floating-point rounding.
 */
data class IgnoreTransactionDto (
    @SerializedName("transactionId")
    val transactionId: String,

    @SerializedName("reference")
    val reference: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("date")
    val date: LocalDate?,

    @SerializedName("currency")
    val currency: Currency,

    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("transactionType")
    val transactionType: TransactionType
)
