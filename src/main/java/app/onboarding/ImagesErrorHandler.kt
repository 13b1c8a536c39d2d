/*
 * Receives a collector and an error, ignores the collector, and emits the error on the view
 * model's navigationEventsOf.
 */
package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class ImagesErrorHandler(
    private val vm: ListingsViewModel
) : suspend (FlowCollector<String>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>, err: Throwable) {
        vm.navigationEventsOf.emit(err)
    }
}
