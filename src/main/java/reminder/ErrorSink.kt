/*
 * Flow collector that writes each emitted Throwable into the shared error state, so a newer error
 * replaces the one before it.
 */
package reminder

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorSink(
    private val errorMessage: androidx.compose.runtime.k0_2<Throwable?>
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        handleError(value)
    }

    private fun handleError(error: Throwable) {
        setErrorMessage(errorMessage, error)
    }
}
