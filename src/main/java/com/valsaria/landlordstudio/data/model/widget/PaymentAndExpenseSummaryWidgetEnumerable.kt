/*
 * Gson envelope holding the list of payment and expense summary widgets under the "data" key.
 */
package com.valsaria.landlordstudio.data.model.widget

import com.google.gson.annotations.SerializedName

data class PaymentAndExpenseSummaryWidgetEnumerable(
    @SerializedName("data")
    val data: List<PaymentAndExpenseSummaryWidget>
)
