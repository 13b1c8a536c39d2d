/*
 * Callback that resets the shared error state to null, clearing whatever error was held.
 */
package reminder

internal class ClearErrorAction(
    private val errorMessage: androidx.compose.runtime.k0_2<Throwable?>
) : Function0<Unit> {
    override fun invoke() {
        setErrorMessage(errorMessage, null)
    }
}
