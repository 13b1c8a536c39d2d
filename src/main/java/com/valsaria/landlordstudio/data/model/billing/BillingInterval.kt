/*
 * Maps the JSON names Day, Week, Month and Year to lowercase and picker labels, plus a
 * multiplierToYear of 365, 52, 12 or 1. Multiplying by it turns 10 per month into 120.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

enum class BillingInterval(val perName: String, val pickerName: String, val multiplierToYear: BigDecimal) {
    @SerializedName("Day")
    DAY(perName = "day", pickerName = "Daily", multiplierToYear = BigDecimal(365)),

    @SerializedName("Week")
    WEEK(perName = "week", pickerName = "Weekly", multiplierToYear = BigDecimal(52)),

    @SerializedName("Month")
    MONTH(perName = "month", pickerName = "Monthly", multiplierToYear = BigDecimal(12)),

    @SerializedName("Year")
    YEAR(perName = "year", pickerName = "Yearly", multiplierToYear = BigDecimal(1));
}
