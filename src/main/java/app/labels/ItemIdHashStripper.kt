/*
 * Drops every '#' from an id before forwarding it, e.g. "#a#1" becomes "a1".
 */
package app.labels

class ItemIdHashStripper(private val delegate: (String) -> Unit) : (String) -> Unit {
    override fun invoke(itemId: String) {
        delegate(itemId.replace("#", ""))
    }
}
