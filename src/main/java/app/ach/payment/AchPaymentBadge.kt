/*
 * Builds the progress tracker for one tenant ACH payment. It pairs each known date with a label
 * and drops the dates that are missing. The first estimated date marks the current step, and that
 * sets each row's status, which in turn picks the row's text style. The last row is bold, and
 * estimated dates are tagged.
 */
package app.ach.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.DateStatus
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.DateWithStatusType
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDto
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentStatus

/**
 * The steps of a tenant's ACH payment: created, processing by the landlord's bank, funds arrived.
 * Actual dates are complete steps; the first estimated date is the step in progress, later ones
 * are still to come.
 */
@Composable
fun AchPaymentBadge(tenantPayment: TenantPaymentDto) {
    val scheduled = tenantPayment.paymentStatus == TenantPaymentStatus.Scheduled
    // The first step is always built, so it is never dropped. Only the processing and completion
    // dates can be missing, which shifts the later indices.
    val steps = listOf(
        DateWithStatusType(
            if (scheduled) tenantPayment.paymentScheduledForDate else tenantPayment.paymentCreatedDate,
            if (scheduled) DateStatus.Estimate else DateStatus.Actual
        ) to (if (scheduled) "Payment scheduled" else "Payment sent by tenant"),
        tenantPayment.landlordProcessingDate to "Processing",
        tenantPayment.completionDate to "Funds available",
    ).mapNotNull { (date, text) -> date?.let { it to text } }
    // With no estimate this is -1, and every row is complete. For example, Actual, Estimate,
    // Estimate gives 1, so the rows are Complete, InProgress and Future.
    val current = steps.indexOfFirst { it.first.type == DateStatus.Estimate }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        steps.forEachIndexed { index, (date, text) ->
            val status = when {
                current == -1 || index < current -> StepStatus.Complete
                index == current -> StepStatus.InProgress
                else -> StepStatus.Future
            }
            AchPaymentTrackerItem(
                date = date.date,
                description = text,
                stepStatus = status,
                textType = when (status) {
                    StepStatus.Complete -> ACHTextType.Grey
                    StepStatus.InProgress -> ACHTextType.Highlighted
                    StepStatus.Future -> ACHTextType.Italic
                },
                bold = index == steps.lastIndex,
                icon = if (date.type == DateStatus.Estimate) "(est.)" else null,
            )
        }
    }
}
