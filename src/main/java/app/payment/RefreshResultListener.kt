/*
 * Routes a refresh result to PaymentsViewModel by its refresh type. An updated item reloads by
 * target id, a deleted item is removed locally, and a full refresh picks lease or tenant loads
 * from pageState. pageState is read only when a result arrives.
 */
package app.payment

import androidx.compose.runtime.p1_2
import app.intent.RefreshOptions
import app.intent.RefreshType
import app.onboarding.PaymentsViewModel

/**
 * Same as RefreshResultHandler but without the analytics refresh. onRefreshed runs after every
 * outcome, including null options.
 */
internal class RefreshResultListener(
    private val modifier: x.h_2,
    private val onRefreshed: Function0<Unit>,
    private val paymentsViewModel: PaymentsViewModel,
    private val pageState: p1_2<Int?>,
) : Function1<RefreshOptions?, Unit> {

    override operator fun invoke(options: RefreshOptions?) {
        onRefreshResult(options)
    }

    fun onRefreshResult(options: RefreshOptions?) {
        // Null options give a null refresh type, which reaches the else branch and changes
        // nothing.
        when (options?.getRefreshType()) {
            RefreshType.SingleItemUpdated -> {
                // A missing target id skips the reload.
                options?.getTargetId()?.let { targetId ->
                    paymentsViewModel.loadPaymentsPage(targetId)
                }
            }
            RefreshType.SingleItemDeleted -> {
                // A null target id leaves the local list untouched.
                options?.getTargetId()?.let { targetId ->
                    paymentsViewModel.removePaymentLocally(targetId)
                }
            }
            RefreshType.RefreshAll -> {
                // With a page id both lease loads run. Otherwise, tenant payments load.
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
