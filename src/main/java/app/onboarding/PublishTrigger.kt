/*
 * Collects a Boolean publish result and emits true on the view model's messageEventsOf only when
 * the result is true. False values are dropped.
 */
package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class PublishTrigger(
    private val vm: ListingsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        triggerPublish(value)
    }

    private suspend fun triggerPublish(flow: Boolean) {
        if (flow) {
            vm.messageEventsOf.emit(true)
        }
    }
}
