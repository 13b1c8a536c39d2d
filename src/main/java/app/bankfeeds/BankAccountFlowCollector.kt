/*
 * Suspending coroutine body that collects the view model's refresh-request flow with a
 * RefreshRequestCollector built from the stored context, so its lifetime is bounded by the
 * launching scope.
 */
package app.bankfeeds

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.onboarding.ReconciliationViewModel

class BankAccountFlowCollector(
    private val viewModel: ReconciliationViewModel,
    private val context: Context
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // The flow never completes, so collecting never returns
        return viewModel.getRefreshRequestsFlow()
            .collect(RefreshRequestCollector(context))
    }
}
