/*
 * Request body that ties one bank transaction, named by its transaction and account ids, to an
 * EntityLink, along with its description, date, currency and TransactionType.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency

import java.time.LocalDate

/**
 * Only reference is nullable, so every other argument must be supplied when the request is built
 * in Kotlin.
 */
data class LinkTransactionRequest(
    @SerializedName("entityLink")
    val entityLink: EntityLink,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("reference")
    val reference: String?,
    @SerializedName("description")
    val description: String,
    @SerializedName("date")
    val date: LocalDate,
    @SerializedName("currency")
    val currency: Currency,
    @SerializedName("transactionType")
    val transactionType: TransactionType
)
