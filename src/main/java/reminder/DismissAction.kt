/*
 * Wraps a close callback as a function object that just calls it.
 */
package reminder

internal class DismissAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() = onClose()
}
