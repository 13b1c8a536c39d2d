/*
 * Gson maps the JSON strings "Payment" and "Expense" onto these constants.
 */
package com.valsaria.landlordstudio.data.model.widget

import com.google.gson.annotations.SerializedName

enum class PaymentAndExpenseAnalyticsWidgetSubject {
    @SerializedName("Payment") PAYMENT,
    @SerializedName("Expense") EXPENSE,
}
