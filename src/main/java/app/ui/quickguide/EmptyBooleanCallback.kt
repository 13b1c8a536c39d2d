/*
 * A shared Boolean callback that ignores its argument and does nothing when invoked.
 */
package app.ui.quickguide

internal object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
