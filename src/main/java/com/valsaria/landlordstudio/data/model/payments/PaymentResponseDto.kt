/*
 * Models one payment from a response and builds its display text. getDescription prefers the
 * linked payment schedule, joining the payment's category with a period string for that schedule's
 * date. When no schedule is attached, it returns the free-text notes, which may be null.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.PaymentSchedule

import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class PaymentResponseDto(
    @SerializedName("amount")
    val amount: BigDecimal?,
    @SerializedName("category")
    val category: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("leaseId")
    val leaseId: Int?,
    @SerializedName("paymentDate")
    val paymentDate: LocalDate,
    @SerializedName("paymentScheduleId")
    val paymentScheduleId: Int?,
    @SerializedName("sendReceiptStatus")
    val sendReceiptStatus: SendReceiptStatus?,
    @SerializedName("paymentSchedule")
    val paymentSchedule: PaymentSchedule?
) {
    fun getDescription(paymentIntervalDto: PaymentIntervalDto?): String? {
        val schedule = paymentSchedule

        return if (schedule != null) {
            val category = category
            // The interval formats the schedule's date when one is given; otherwise the date's
            // short month name is used, so a March date in an English locale with category "Rent"
            // yields "Rent for Mar".
            val paymentPeriodString = paymentIntervalDto?.getPaymentPeriodString(schedule.paymentDate)
                ?: schedule.paymentDate.format(DateTimeFormatter.ofPattern("MMM"))

            "$category for $paymentPeriodString"
        } else {
            notes
        }
    }

}
