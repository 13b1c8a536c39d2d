/*
 * Wraps the expense analytics payload under the JSON "data" key as the response envelope.
 */
package com.valsaria.landlordstudio.data.model.widget.expenseAnalytics

import com.google.gson.annotations.SerializedName

data class ExpenseAnalyticsDtoApiResponse (

    @SerializedName("data" )
    val data : ExpenseAnalyticsDto

)
