/*
 * Sets the direction of a transaction, where each entry carries its request text, display label
 * and sign; when parsing, Gson also accepts the display label.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class TransactionType(val requestString: String, val userFacing: String, val signedMultiplier: Int) {
    @SerializedName(value = "Receive", alternate = ["Payment"])
    RECEIVE("Receive", "Payment", 1),

    @SerializedName(value = "Spend", alternate = ["Expense"])
    SPEND("Spend", "Expense", -1);
}
