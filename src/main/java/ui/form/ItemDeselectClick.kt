/*
 * Binds one item to a deselect callback as a no-argument click handler.
 */
package ui.form

internal class ItemDeselectClick<T>(
    private val onDeselect: (T) -> Unit,
    private val item: T
) : () -> Unit {
    override fun invoke() {
        onDeselect(item)
    }
}
