/*
 * Pairs a BigDecimal value with a currency string, both named as in the JSON.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class InvoiceAmount(
    @SerializedName("value")
    val value: BigDecimal,
    @SerializedName("currency")
    val currency: String
) {
}
