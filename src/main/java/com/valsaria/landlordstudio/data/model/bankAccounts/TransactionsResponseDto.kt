/*
 * Holds one bank account's transaction data as read from JSON by Gson: the provider and account
 * details, the account's currency and balance, the period unit and amount, when transactions were
 * last updated, and the list of transactions.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Gson fills providerAccountId from the JSON key providerAccountId or from id, so a payload using
 * either key sets this field.
 */
data class TransactionsResponseDto(
    @SerializedName(value= "providerAccountId", alternate = ["id"])
    val providerAccountId: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("accountCurrencyCode")
    val accountCurrencyCode: Currency,
    @SerializedName("transactionPeriodUnit")
    val transactionPeriodUnit: TransactionPeriodUnit,
    @SerializedName("transactionPeriodAmount")
    val transactionPeriodAmount: Int,
    @SerializedName("transactionsLastUpdatedAt")
    val transactionsLastUpdatedAt: LocalDateTime,
    @SerializedName("bankName")
    val bankName: String,
    @SerializedName("accountName")
    val accountName: String,
    @SerializedName("accountMask")
    val accountMask: String,
    @SerializedName("accountBalance")
    val accountBalance: BigDecimal,
    @SerializedName("accountType")
    val accountType: String,
    @SerializedName("transactions")
    val transactions: List<TransactionDto>
)
