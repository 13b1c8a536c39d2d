/*
 * Interval units for PaymentIntervalDto, read by Gson from Once, Day, Month and Year.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

enum class PaymentIntervalUnit {
    @SerializedName("Once")
    Once,

    @SerializedName("Day")
    Day,

    @SerializedName("Month")
    Month,

    @SerializedName("Year")
    Year,
}
