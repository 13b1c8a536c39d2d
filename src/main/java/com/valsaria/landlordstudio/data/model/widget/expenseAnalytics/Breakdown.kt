/*
 * Holds one category name and its total amount within the expense analytics breakdown list.
 */
package com.valsaria.landlordstudio.data.model.widget.expenseAnalytics

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Breakdown (

    @SerializedName("category"    )
    val category    : String,

    @SerializedName("totalAmount" )
    val totalAmount : BigDecimal

)
