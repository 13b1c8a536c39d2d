package reminder

internal class ErrorCollector(
    private val viewModel: app.onboarding.RemindersViewModel,
    private val errorMessage: androidx.compose.runtime.k0_2<Throwable?>
) {
    // Never returns normally: the error stream is collected until the coroutine is cancelled
    suspend fun collect() {
        // Each call builds a new ErrorSink, but every sink writes to the same error state.
        viewModel.getErrorEvents().collect(ErrorSink(errorMessage))
    }
}
