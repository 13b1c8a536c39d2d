/*
 * Reacts to the outcome of a payment change by refreshing analytics and payment data for the
 * current page, and every branch ends by calling onRefreshed. Which loads run depends on the
 * refresh type and on whether the page state and the target id are set.
 */
package app.payment

import androidx.compose.runtime.p1_2
import app.intent.RefreshOptions
import app.intent.RefreshType
import app.onboarding.AnalyticsWidgetViewModel
import app.onboarding.PaymentsViewModel

internal class RefreshResultHandler(
    private val modifier: x.h_2,
    private val onRefreshed: Function0<Unit>,
    private val paymentsViewModel: PaymentsViewModel,
    private val pageState: p1_2<Int?>,
    private val analyticsViewModel: AnalyticsWidgetViewModel,
) : Function1<RefreshOptions?, Unit> {

    override operator fun invoke(options: RefreshOptions?) {
        handleRefreshResult(options)
    }

    fun handleRefreshResult(options: RefreshOptions?) {
        // A null options value, or any refresh type not listed here, falls to the else branch, so
        // only onRefreshed runs.
        when (options?.getRefreshType()) {
            RefreshType.SingleItemUpdated -> {
                // Without a target id nothing is reloaded, not even analytics; with one, analytics
                // refresh only when the page is non-null.
                options?.getTargetId()?.let { targetId ->
                    readPage(pageState)?.let { pid ->
                        analyticsViewModel.refreshAnalytics(pid)
                    }
                    paymentsViewModel.loadPaymentsPage(targetId)
                }
            }
            RefreshType.SingleItemDeleted -> {
                options?.getTargetId()?.let { targetId ->
                    readPage(pageState)?.let { pid ->
                        analyticsViewModel.refreshAnalytics(pid)
                    }
                    paymentsViewModel.removePaymentLocally(targetId)
                }
            }
            RefreshType.RefreshAll -> {
                readPage(pageState)?.let { pid ->
                    analyticsViewModel.refreshAnalytics(pid)
                }
                // The page is read again here. For page 5, both lease loads receive 5; when the
                // page is null, loadTenantPayments runs instead.
                readPage(pageState)?.let { pid ->
                    paymentsViewModel.loadPaymentsForLease(pid)
                    paymentsViewModel.loadLeasePayments(pid)
                } ?: paymentsViewModel.loadTenantPayments()
            }
            else -> Unit
        }
        onRefreshed.invoke()
    }
}
