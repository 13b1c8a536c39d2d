/*
 * Pairs a period unit with a count and renders it as text labels: name says how often a payment
 * falls and perName says how long one period is.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

data class PaymentFrequency(
    @SerializedName("unit")
    val unit: ListingsPaymentFrequency?,
    @SerializedName("value") val value: Int?
) {
    /**
     * Example: Week with 2 gives "Bi-Weekly" and Week with 3 gives "Every 3 weeks"; a null count
     * is printed as "null" inside the text.
     */
    val name: String
        get() =
            when (this.unit) {
                null -> "null"
                ListingsPaymentFrequency.Week -> when (this.value) {
                    1 -> "Weekly"
                    2 -> "Bi-Weekly"
                    else -> "Every ${this.value} weeks"
                }
                ListingsPaymentFrequency.Month ->
                    if (this.value == 1)
                        "Monthly"
                    else
                        "Every ${this.value} months"
            }


    /**
     * Month with 1 gives "Month" and Month with 6 gives "6 months"; a null unit gives the literal
     * "null".
     */
    val perName: String
        get() =
            when (this.unit) {
                null -> "null"
                ListingsPaymentFrequency.Week ->
                    if (this.value == 1) "Week" else "${this.value} weeks"
                ListingsPaymentFrequency.Month ->
                    if (this.value == 1) "Month" else "${this.value} months"
            }
}
