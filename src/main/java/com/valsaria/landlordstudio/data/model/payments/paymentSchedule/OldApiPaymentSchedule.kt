/*
 * Holds one payment schedule entry from the older API, mapped from JSON by Gson through the
 * @SerializedName keys. The overdue day count is derived from paymentDate and the current time via
 * DateUtils, and that count decides which late fees apply.
 */
package com.valsaria.landlordstudio.data.model.payments.paymentSchedule

import util.DateUtils
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.payments.LateFee
import java.math.BigDecimal
import java.time.LocalDateTime

data class OldApiPaymentSchedule(
    @SerializedName("AmountOutstanding")
    val amountOutstanding: BigDecimal?,
    @SerializedName("DueInDays")
    val dueInDays: Int?,
    @SerializedName("GUID")
    val gUID: String?,
    @SerializedName("Id")
    val id: Int?,
    @SerializedName("IsClosed")
    val isClosed: Boolean?,
    @SerializedName("IsOverdue")
    val isOverdue: Boolean?,
    @SerializedName("LeaseId")
    val leaseId: Int?,
    @SerializedName("OriginalAmount")
    val originalAmount: Double?,
    @SerializedName("PaymentDate")
    val paymentDate: LocalDateTime?,
    @SerializedName("PaymentDisplay")
    val paymentDisplay: String?,
    @SerializedName("PaymentStatus")
    val paymentStatus: Int?,
    @SerializedName("WasLate")
    val wasLate: Boolean?
) {
    /**
     * Recomputed on every read because it uses LocalDateTime.now(); null when paymentDate is null.
     */
    val daysOverdue: Int?
        get() = paymentDate?.let { DateUtils.getIntegerValue(it, LocalDateTime.now()) }

    // Late fees whose day threshold has been reached; null when none apply
    fun getValidLateFees(lateFeeOptions: List<LateFee>): List<LateFee>? {
        val validLateFees = mutableListOf<LateFee>()
        // Options with null daysLate are skipped, and all are skipped when daysOverdue is null;
        // e.g. daysOverdue 10 with thresholds 5 and 15 keeps only the 5 option.
        lateFeeOptions.forEach { option ->
            option.daysLate?.let { day ->
                daysOverdue?.let { daysOverdue ->
                    if (daysOverdue >= day) {
                        validLateFees.add(option)
                    }
                }
            }
        }
        // The return inside ifEmpty exits the function, so callers get null, never an empty list.
        return validLateFees.ifEmpty {
            return null
        }
    }
}
