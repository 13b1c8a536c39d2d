/*
 * Fields a condition can test; Gson reads and writes the constant name, and displayValue is the
 * label, which differs only for TransactionType.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

enum class BankRuleField(
    val displayValue: String,
) {
    @SerializedName("Description")
    Description("Description"),

    @SerializedName("Amount")
    Amount("Amount"),

    @SerializedName("Reference")
    Reference("Reference"),

    @SerializedName("TransactionType")
    TransactionType("Transaction type"),
}
