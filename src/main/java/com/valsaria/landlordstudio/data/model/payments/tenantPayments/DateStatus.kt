/*
 * Tags a date as estimated or actual, read by Gson from matching JSON strings.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName

enum class DateStatus {
    @SerializedName("Estimate")
    Estimate,
    @SerializedName("Actual")
    Actual
}
