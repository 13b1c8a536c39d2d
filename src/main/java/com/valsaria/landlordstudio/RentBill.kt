/*
 * Builds the bill for one unit from a JSON object and derives due-date flags and payment amounts
 * along the way. fromJson reads the id and status flags and collects tenants through
 * TenantInfo.fromJson. It parses the next due date and classifies it as due soon or due later
 * against the current clock. It also copies the optional payment summary into BigDecimal amounts
 * and a PaymentSummary. The resulting fields are all read-only, though the tenant list itself is
 * mutable.
 */
package com.valsaria.landlordstudio

import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.landlord.ui.AppUtils
import app.landlord.ui.PaymentSummary
import app.landlord.ui.optStringOrNull
import util.optDate

class RentBill(
    val id: Number,
    val unitName: String?,
    val amountTotal: BigDecimal,
    val amountUnpaid: BigDecimal,
    val isAchEnabled: Boolean,
    val dueDate: Date?,
    val isPaymentOverdue: Boolean,
    val isPaymentProcessing: Boolean,
    val isTenantScheduled: Boolean,
    val isDueSoon: Boolean,
    val isDueLater: Boolean,
    val paymentSummary: PaymentSummary?,
    val tenants: MutableList<TenantInfo>
) {
    companion object {
        fun fromJson(obj: JSONObject): RentBill {
            val id = obj.getInt("Id")
            val isAchEnabled = obj.getBoolean("IsAchEnabled")
            val isPaymentOverdue = obj.getBoolean("IsPaymentOverdue")
            val tenants = mutableListOf<TenantInfo>()

            // Tenants are optional: a missing array leaves the list empty, but each entry that is
            // present must have FirstName and LastName.
            val tenantsArray = obj.optJSONArray("Tenants")
            if (tenantsArray != null) {
                for (i in 0 until tenantsArray.length()) {
                    val tenantObj = tenantsArray.getJSONObject(i)
                    tenants.add(TenantInfo.fromJson(tenantObj))
                }
            }

            val nextDueDateStr = obj.optStringOrNull("NextDueDate")
            // A missing NextDueDate gives a null dueDate, which turns off both due flags below.
            val dueDate = nextDueDateStr?.let { AppUtils.getInstance().dateFormat.parse(it) }

            // Due within the next seven days.
            val isDueSoon = dueDate?.let {
                // toDays truncates toward zero. A date 6 days 20 hours ahead gives 6 and counts as
                // soon, while 7 days 2 hours gives 7 and does not. A date already past gives zero
                // or a negative count, so it also counts as soon.
                val days = TimeUnit.MILLISECONDS.toDays(it.time - Date().time)
                days < 7
            } ?: false

            // At most one of these two flags is true, and both are false when the payment is
            // overdue or no date is set.
            val shouldFlagDueSoon = dueDate != null && isDueSoon && !isPaymentOverdue
            val shouldFlagDueLater = dueDate != null && !isDueSoon && !isPaymentOverdue

            val address = obj.getJSONObject("Address")
            val unitName = address.optStringOrNull("UnitName")

            val paymentSummaryJson = obj.optJSONObject("PaymentSummary")
            // When a summary exists, it must contain ProcessingAmount, TenantScheduledAmount,
            // OriginalAmount and PayableAmount, because getDouble throws without them. The
            // PaymentSummary fields below fall back to 0.0 instead.
            val isProcessing = paymentSummaryJson?.let { it.getDouble("ProcessingAmount") > 0.0 } ?: false
            val isTenantScheduled = paymentSummaryJson?.let {
                it.getDouble("TenantScheduledAmount") > 0.0
            } ?: false

            // Without a summary both amounts are zero. BigDecimal.valueOf uses the double's shortest
            // decimal form, so 0.1 stays 0.1.
            val amountTotal = BigDecimal.valueOf(paymentSummaryJson?.getDouble("OriginalAmount") ?: 0.0)
            val amountUnpaid = BigDecimal.valueOf(paymentSummaryJson?.getDouble("PayableAmount") ?: 0.0)

            val paymentSummary = paymentSummaryJson?.let { summary ->
                val estDate = summary.optDate("LandlordTransferEstimatedCompletion")
                val tenantDate = summary.optDate("TenantTransferScheduledFor")
                // All arguments except the last are passed by position, so their order must match
                // PaymentSummary's parameter list.
                PaymentSummary(
                    BigDecimal.valueOf(summary.optDouble("CompletedAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("LandlordTransferAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("TenantTransferAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("TenantScheduledAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("OriginalAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("PayableAmount", 0.0)),
                    BigDecimal.valueOf(summary.optDouble("ProcessingAmount", 0.0)),
                    tenantDate,
                    LandlordTransferEstimatedCompletion = estDate
                )
            }

            return RentBill(
                id,
                unitName,
                amountTotal,
                amountUnpaid,
                isAchEnabled,
                dueDate,
                isPaymentOverdue,
                isProcessing,
                isTenantScheduled,
                shouldFlagDueSoon,
                shouldFlagDueLater,
                paymentSummary,
                tenants
            )
        }
    }
}
