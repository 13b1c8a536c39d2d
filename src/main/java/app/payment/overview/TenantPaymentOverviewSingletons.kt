/*
 * Holds six fixed label lambdas, each drawing one Text with a constant English string; since each
 * takes no arguments, it matches the label parameter type of renderCardColumn.
 */
package app.payment.overview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable label lambdas of the tenant payment overview, created once and reused.
 */
internal object TenantPaymentOverviewSingletons {
    val amountLabelContent: @Composable () -> Unit = { Text("Amount") }

    val categoryLabelContent: @Composable () -> Unit = { Text("Category") }

    val paymentPeriodLabelContent: @Composable () -> Unit = { Text("Payment period") }

    val contactLabelContent: @Composable () -> Unit = { Text("Contact") }

    val statusLabelContent: @Composable () -> Unit = { Text("Status") }

    val failureReasonLabelContent: @Composable () -> Unit = { Text("Failure reason") }
}
