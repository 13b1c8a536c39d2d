/*
 * Receives a collector and an error, ignores the collector, and emits the error on the view
 * model's navigationEventsOf.
 */
package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class SummaryErrorHandler(
    private val vm: ListingsViewModel
) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, err: Throwable) {
        vm.navigationEventsOf.emit(err)
    }
}
