/*
 * Status of a payment or expense total; @SerializedName maps capitalised JSON strings such as
 * "Overdue" onto each constant.
 */
package com.valsaria.landlordstudio.data.model.widget

import com.google.gson.annotations.SerializedName

enum class PaymentAndExpenseAnalyticsWidgetType {
    @SerializedName("Received") RECEIVED,
    @SerializedName("Processing") PROCESSING,
    @SerializedName("Upcoming") UPCOMING,
    @SerializedName("Overdue") OVERDUE,
}
