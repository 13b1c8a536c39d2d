/*
 * Gson model of one period in a cashflow breakdown: its start and end dates, with that period's
 * income, expenses and net profit as BigDecimal.
 */
package com.valsaria.landlordstudio.data.model.widget.cashflowWidget

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

data class MonthlyCashflowDto(
    @SerializedName("endDate")
    val endDate: LocalDate,
    @SerializedName("expenses")
    val expenses: BigDecimal,
    @SerializedName("income")
    val income: BigDecimal,
    @SerializedName("netProfit")
    val netProfit: BigDecimal,
    @SerializedName("startDate")
    val startDate: LocalDate
)
