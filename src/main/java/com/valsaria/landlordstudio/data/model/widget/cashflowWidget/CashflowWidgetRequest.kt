/*
 * Gson request body for a cashflow query, which sets the date range, the payment and expense
 * categories, the property ids and whether organisation-level figures are included.
 */
package com.valsaria.landlordstudio.data.model.widget.cashflowWidget

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class CashflowWidgetRequest(
    @SerializedName("cashflowEndDate")
    val cashflowEndDate: LocalDate,
    @SerializedName("cashflowStartDate")
    val cashflowStartDate: LocalDate,
    @SerializedName("expenseCategories")
    val expenseCategories: List<String>,
    @SerializedName("includeOrganisation")
    val includeOrganisation: Boolean,
    @SerializedName("paymentCategories")
    val paymentCategories: List<String>,
    @SerializedName("propertyIds")
    val propertyIds: List<Int>
)
