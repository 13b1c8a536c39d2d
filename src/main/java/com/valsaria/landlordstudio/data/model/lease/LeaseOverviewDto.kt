/*
 * Holds one lease's payment summary, with nullable amounts and dates that Gson maps by the
 * annotated names. It also derives a single payment status from its two flags and the next due
 * date.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

data class LeaseOverviewDto(
    @SerializedName("amountInProgressWithACH") val amountInProgressWithACH: BigDecimal?,
    @SerializedName("amountOutstanding") val amountOutstanding: BigDecimal?,
    @SerializedName("amountPayable") val amountPayable: BigDecimal?,
    @SerializedName("endDate") val endDate: LocalDate?,
    @SerializedName("inProgressEstimatedCompletionDate") val inProgressEstimatedCompletionDate: LocalDate?,
    @SerializedName("isOverdue") val isOverdue: Boolean,
    @SerializedName("isProcessing") val isProcessing: Boolean,
    @SerializedName("lateFee") val lateFee: BigDecimal?,
    @SerializedName("nextDueDate") val nextDueDate: LocalDate?,
    @SerializedName("overdueBy") val overdueBy: Int?,
    @SerializedName("paymentInterval") val paymentInterval: PaymentInterval?,
    @SerializedName("startDate") val startDate: LocalDate,
    @SerializedName("nextPaymentDueIn") val nextPaymentDueIn: Int?,
) {
    /**
     * Has a getter and no backing field, so the status is recomputed on every access.
     */
    val retrofittedStatus: LeasePaymentStatus
        get() {
            // Branch order sets precedence: a lease both processing and overdue reports
            // Processing. A null nextDueDate means LeaseCompleted only when neither flag is set;
            // otherwise the result is Completed.
            return when {
                isProcessing -> LeasePaymentStatus.Processing
                isOverdue -> LeasePaymentStatus.Overdue
                nextDueDate == null -> LeasePaymentStatus.LeaseCompleted
                else -> LeasePaymentStatus.Completed
            }
        }
}
