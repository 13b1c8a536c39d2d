/*
 * Describes a lease with its property, payment status and interval, and formats its date range as
 * short localized text.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

data class LeaseResponseDto(
    @SerializedName("id") val id: Int,
    @SerializedName("startDate") val startDate: LocalDate,
    @SerializedName("endDate") val endDate: LocalDate?,
    @SerializedName("propertyId") val propertyId: Int,
    @SerializedName("paymentStatus") val paymentStatus: PaymentScheduleStatus,
    @SerializedName("paymentInterval") val paymentInterval: PaymentIntervalDto
) {
    fun leaseString(): String {
        // Short style follows the JVM's default locale.
        val startDateString = startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        val endDateString = endDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        // With a null end date the trailing dash remains, e.g. "1/2/24 - " in a US locale.
        return "$startDateString - ${endDateString ?: ""}"
    }
}
