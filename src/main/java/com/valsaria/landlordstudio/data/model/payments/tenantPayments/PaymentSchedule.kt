/*
 * Holds a schedule's payment date, an optional id and an optional PaymentStatus;
 * TenantPaymentDto.getDescription formats paymentDate into its period label.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.payments.PaymentStatus

import java.time.LocalDate

data class PaymentSchedule(
    @SerializedName("paymentDate")
    val paymentDate: LocalDate,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("paymentStatus")
    val paymentStatus: PaymentStatus?
)
