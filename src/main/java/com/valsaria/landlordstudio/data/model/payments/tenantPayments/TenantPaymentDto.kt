/*
 * Models one tenant payment read from JSON and turns it into display text. headerGroup folds the
 * five TenantPaymentStatus values into four TenantPaymentGroup values, with both processing states
 * sharing one group. getDateString switches on that group, so a new status must be mapped in
 * headerGroup before it can be shown.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto

import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class TenantPaymentDto(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("category")
    val category: String,
    @SerializedName("completionDate")
    val completionDate: DateWithStatusType?,
    @SerializedName("failureReason")
    val failureReason: String?,
    @SerializedName("landlordProcessingDate")
    val landlordProcessingDate: DateWithStatusType?,
    @SerializedName("payerName")
    val payerName: String?,
    @SerializedName("paymentCreatedDate")
    val paymentCreatedDate: LocalDate,
    @SerializedName("paymentSchedule")
    val paymentSchedule: PaymentSchedule?,
    @SerializedName("paymentScheduledForDate")
    val paymentScheduledForDate: LocalDate,
    @SerializedName("paymentStatus")
    val paymentStatus: TenantPaymentStatus
) {
    /**
     * The pattern gives an unpadded day, abbreviated month and year. A processing payment shows
     * completionDate whether its DateStatus is Estimate or Actual, or N/A when it is null.
     */
    fun getDateString(): String {
        return when (headerGroup) {
            TenantPaymentGroup.Scheduled -> "Scheduled for: ${paymentScheduledForDate.format(DateTimeFormatter.ofPattern("d MMM u"))}"
            TenantPaymentGroup.Processing -> "Est. arrival: ${completionDate?.date?.format(DateTimeFormatter.ofPattern("d MMM u")) ?: "N/A"}"
            TenantPaymentGroup.Failed -> "Failed"
            TenantPaymentGroup.Unknown -> ""
        }
    }

    /**
     * Returns null when no schedule is attached. Otherwise the period comes from the interval's
     * getPaymentPeriodString, or else from the abbreviated month of the schedule date, so a
     * category of Rent gives "Rent for Mar".
     */
    fun getDescription(paymentIntervalDto: PaymentIntervalDto?): String? {
        return paymentSchedule?.let { schedule ->
            val paymentPeriod =
                paymentIntervalDto?.getPaymentPeriodString(schedule.paymentDate)
                    ?: schedule.paymentDate.format(DateTimeFormatter.ofPattern("MMM"))
            "$category for $paymentPeriod"
        }
    }

    /**
     * Computed on each read, so it follows paymentStatus and is not a serialized field.
     */
    val headerGroup: TenantPaymentGroup
        get() = when (this.paymentStatus) {
            TenantPaymentStatus.Scheduled -> TenantPaymentGroup.Scheduled
            TenantPaymentStatus.TenantProcessing,
            TenantPaymentStatus.LandlordProcessing -> TenantPaymentGroup.Processing
            TenantPaymentStatus.Failed -> TenantPaymentGroup.Failed
            TenantPaymentStatus.Unknown -> TenantPaymentGroup.Unknown
        }
}
