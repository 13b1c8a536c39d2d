/*
 * Gson model of cashflow totals (income, expenses and net profit as BigDecimal), with an optional
 * per-period breakdown.
 */
package com.valsaria.landlordstudio.data.model.widget.cashflowWidget

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CashflowDto(
    @SerializedName("breakdown")
    val breakdown: List<MonthlyCashflowDto>?,
    @SerializedName("expenses")
    val expenses: BigDecimal,
    @SerializedName("income")
    val income: BigDecimal,
    @SerializedName("netProfit")
    val netProfit: BigDecimal
)
