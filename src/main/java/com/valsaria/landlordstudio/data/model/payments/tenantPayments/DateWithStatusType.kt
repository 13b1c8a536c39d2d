/*
 * Pairs a LocalDate with a DateStatus saying whether that date is estimated or actual.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class DateWithStatusType(
    @SerializedName("date")
    val date: LocalDate,
    @SerializedName("type")
    val type: DateStatus
)
