package app.ui.property

import androidx.compose.ui.graphics.Color
import app.landlord.ui.AppUtils
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.RentBill
import ui.theme.ColorTokens
import ui.theme.errorRed
import ui.theme.secondary2Dark
import java.math.BigDecimal

/**
 * The rent status of a unit as the property list shows it, read through the payment-status
 * filter: with a filter other than All, the unit is shown in that state; otherwise its own state,
 * overdue first, then processing, scheduled by the tenant, due soon, due later.
 */
internal fun RentBill.statusFor(filter: PaymentFilter?): PaymentFilter? = when {
    filter != null && filter != PaymentFilter.All -> filter
    isPaymentOverdue -> PaymentFilter.Overdue
    isPaymentProcessing -> PaymentFilter.Processing
    isTenantScheduled || isDueSoon || isDueLater -> PaymentFilter.Upcoming
    else -> null
}

/** The amount the row shows: the amount in processing, or what is left to pay. */
fun RentBill.getStatusAmount(filter: PaymentFilter?): BigDecimal =
    if (statusFor(filter) == PaymentFilter.Processing) paymentSummary?.ProcessingAmount ?: amountUnpaid
    else amountUnpaid

/** The whole rent, shown after the amount ("$100 / $1000") when part of it is paid or moving. */
fun RentBill.getVisibleAmount(filter: PaymentFilter?): BigDecimal? =
    amountTotal.takeIf { it.signum() > 0 && it.compareTo(getStatusAmount(filter)) != 0 }

fun RentBill.getValueTextColor(filter: PaymentFilter?): Color = when (statusFor(filter)) {
    PaymentFilter.Overdue -> errorRed
    PaymentFilter.Processing -> secondary2Dark
    else -> ColorTokens.white
}

fun RentBill.getStatusLabel(filter: PaymentFilter?): String = when (statusFor(filter)) {
    PaymentFilter.Overdue -> "Overdue"
    PaymentFilter.Processing -> "Processing"
    PaymentFilter.Upcoming -> when {
        isTenantScheduled -> "Scheduled"
        isDueSoon -> "Due soon"
        else -> "Upcoming"
    }
    else -> if (amountUnpaid.signum() == 0 && amountTotal.signum() > 0) "Paid" else "No rent due"
}

/** The date under the status: when a transfer completes or is scheduled, or when rent is due. */
fun RentBill.getDateLabel(filter: PaymentFilter?): String? {
    val format = AppUtils.getInstance().dateFormat
    return when {
        statusFor(filter) == PaymentFilter.Processing ->
            paymentSummary?.LandlordTransferEstimatedCompletion?.let { "Arrives: " + format.format(it) }
        isTenantScheduled -> paymentSummary?.TenantTransferScheduledFor?.let { "Scheduled: " + format.format(it) }
        else -> dueDate?.let { "Due: " + format.format(it) }
    }
}
