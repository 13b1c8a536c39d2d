/*
 * Shared no-op default for optional boolean callbacks.
 */
package app.ui.listings

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // No-op
    }
}
