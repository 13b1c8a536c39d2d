/*
 * Carries the expense analytics payload that Gson maps from JSON: amounts by payment status, a
 * per-category breakdown list and an overall total.
 */
package com.valsaria.landlordstudio.data.model.widget.expenseAnalytics

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The four status amounts are nullable, so readers must handle absent values, while breakdown and
 * totalAmount are typed non-null.
 */
data class ExpenseAnalyticsDto (

    @SerializedName("amountOverdue"    )
    val amountOverdue    : BigDecimal?,

    @SerializedName("amountPaid"       )
    val amountPaid       : BigDecimal?,

    @SerializedName("amountProcessing" )
    val amountProcessing : BigDecimal?,

    @SerializedName("amountUpcoming"   )
    val amountUpcoming   : BigDecimal?,

    @SerializedName("breakdown"        )
    val breakdown        : List<Breakdown>,

    @SerializedName("totalAmount"      )
    val totalAmount      : BigDecimal

)
