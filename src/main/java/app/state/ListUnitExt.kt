/*
 * Turns a RentBill and an optional PaymentFilter into the parts a bill row shows: status text,
 * icon tint, date caption, two amounts and a value text color. Each function branches on the
 * filter first, and a listed filter settles the case directly. For any other filter, including
 * null, the bill's own flags are checked in a fixed priority: overdue with an unpaid balance, then
 * processing, then tenant-scheduled, then due-date flags. The two color functions read theme
 * values and so must be called from composition.
 */
package app.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.landlord.ui.AppUtils
import theme.AppTheme
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.RentBill
import java.math.BigDecimal
import ui.theme.defaultColor
import ui.theme.dueSoonColor

/**
 * An empty string means no label. With no matching filter, an overdue bill with amountUnpaid of 0
 * skips "Overdue" and falls through to the later checks, so it can end as "" when no other flag is
 * set.
 */
fun RentBill.getStatusLabel(filter: PaymentFilter?): String {
    return when (filter) {
        PaymentFilter.Overdue -> "Overdue"
        PaymentFilter.Upcoming -> {
            // Under Upcoming, a bill that is neither due soon nor due later gets "".
            if (isDueSoon) "Due Soon"
            else if (isDueLater) "Due Later"
            else ""
        }
        PaymentFilter.Processing -> "Processing"
        else -> if (isPaymentOverdue && amountUnpaid > BigDecimal(0)) "Overdue"
        else if (isPaymentProcessing) "Processing"
        else if (isTenantScheduled) "Scheduled"
        else if (dueDate != null) if (isDueSoon) "Due Soon" else if (isDueLater) "Due Later" else ""
        else if (isDueLater) "Due Later"
        else ""
    }
}

/**
 * Returns null when the row should show no tint, which covers every bill the Overdue filter lists
 * and every bill treated as overdue with an unpaid balance.
 */
@Composable
fun RentBill.getStatusIconColor(f: PaymentFilter?): Color? {
    // Scheduled and processing take priority over isDueSoon, so dueSoonColor appears only on a
    // bill that is neither scheduled nor processing.
    val iconColor = if (isTenantScheduled) defaultColor
    else if (isPaymentProcessing) defaultColor
    else if (isDueSoon) dueSoonColor
    else defaultColor

    return when (f) {
        PaymentFilter.Upcoming, PaymentFilter.Processing -> iconColor
        PaymentFilter.Overdue -> null
        else -> {
            // This is the same overdue-with-balance test as getStatusLabel, so rows labelled
            // "Overdue" get no tint here.
            if (isPaymentOverdue && amountUnpaid > BigDecimal(0)) {
                null
            } else if (isPaymentProcessing || isDueLater || isTenantScheduled || dueDate != null) {
                iconColor
            }
            else {
                // A bill with no flag and no due date gets no tint, matching the empty label it
                // receives.
                null
            }
        }
    }
}

/**
 * Returns null when the date it needs is missing. With no matching filter, overdue is judged by
 * isPaymentOverdue alone, without the unpaid-amount check the label uses.
 */
fun RentBill.getDateLabel(filter: PaymentFilter?): String? {
    return when (filter) {
        PaymentFilter.Upcoming, PaymentFilter.Overdue -> {
            dueDate?.let { "Due: ${AppUtils.getInstance().dateFormat.format(it)}" }
        }
        PaymentFilter.Processing -> {
            // This is null when the bill has no payment summary or no estimated transfer
            // completion.
            paymentSummary?.landlordTransferEstimatedCompletion?.let { "Est. arrival: ${AppUtils.getInstance().dateFormat.format(it)}" }
        }
        else -> {
            if (isPaymentOverdue)
                dueDate?.let { "Due: ${AppUtils.getInstance().dateFormat.format(it)}" }
            else if (isPaymentProcessing)
                paymentSummary?.landlordTransferEstimatedCompletion?.let { "Est. arrival: ${AppUtils.getInstance().dateFormat.format(it)}" }
            else if (isTenantScheduled)
                paymentSummary?.tenantTransferScheduledFor?.let { "Scheduled for: ${AppUtils.getInstance().dateFormat.format(it)}" }
            else dueDate?.let { "Due: ${AppUtils.getInstance().dateFormat.format(it)}" }
        }
    }
}

/**
 * Returns amountTotal only when the filter's partial amount exists and differs from it, so the
 * total is shown beside a partial figure. For example, payable 400 against a total of 1000 returns
 * 1000, and payable 1000 returns null. Any other filter always yields null. BigDecimal equality
 * compares scale, so 1000 and 1000.00 count as different.
 */
fun RentBill.getVisibleAmount(filter: PaymentFilter?): BigDecimal? {
    val amount = when (filter) {
        PaymentFilter.Processing -> paymentSummary?.processingAmount
        PaymentFilter.Upcoming, PaymentFilter.Overdue -> paymentSummary?.payableAmount
        else -> null
    }
    // check amount against total, we don't want to show the amount if it's the same as total
    return if (amount != null && amount != amountTotal) {
        amountTotal
    } else {
        null
    }
}

/**
 * This is the row's main figure and falls back to amountTotal when the summary or its field is
 * null.
 */
fun RentBill.getStatusAmount(filter: PaymentFilter?): BigDecimal? {
    return when (filter) {
        PaymentFilter.Processing -> paymentSummary?.processingAmount ?: amountTotal
        PaymentFilter.Upcoming, PaymentFilter.Overdue -> paymentSummary?.payableAmount ?: amountTotal
        else -> amountTotal
    }
}

/**
 * Error color marks the Overdue filter and, with no matching filter, bills overdue with an unpaid
 * balance; everything else uses the secondary color.
 */
@Composable
fun RentBill.getValueTextColor(f: PaymentFilter?): Color {
    return when (f) {
        PaymentFilter.Upcoming, PaymentFilter.Processing -> AppTheme.colors.secondaryColor
        PaymentFilter.Overdue -> AppTheme.colors.errorColor
        else -> {
            if (isPaymentOverdue && amountUnpaid > BigDecimal(0)) {
                AppTheme.colors.errorColor
            } else {
                AppTheme.colors.secondaryColor
            }
        }
    }
}
