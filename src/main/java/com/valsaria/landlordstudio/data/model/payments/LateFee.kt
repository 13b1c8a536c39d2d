/*
 * Pairs an optional late-fee amount, kept as BigDecimal for exact money values, with optional days
 * late.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class LateFee(
    @SerializedName("amount")
    val amount: BigDecimal?,
    @SerializedName("daysLate")
    val daysLate: Int?
)
