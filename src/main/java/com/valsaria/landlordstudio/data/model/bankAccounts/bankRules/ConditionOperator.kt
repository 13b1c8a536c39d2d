/*
 * Comparison operators for conditions; Gson uses the constant names on the wire, and displayValue
 * is the lowercase phrase toString puts between field and value.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName

enum class ConditionOperator(
    val displayValue: String,
) {
    @SerializedName("Equal")
    Equal("equal"),

    @SerializedName("LessThanOrEqual")
    LessThanOrEqual("less than or equal"),

    @SerializedName("GreaterThanOrEqual")
    GreaterThanOrEqual("greater than or equal"),

    @SerializedName("Contains")
    Contains("contains"),
}
