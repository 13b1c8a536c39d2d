/*
 * Binds one item to a select callback as a no-argument click handler.
 */
package ui.form

internal class ItemSelectClick<T>(
    private val onSelect: (T) -> Unit,
    private val item: T
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
    }
}
