/*
 * Holds one option for a big single-select list: an icon, a title, an optional id, and whether the
 * icon sits left.
 */
package app.ui.form

data class BigSingleSelectItem(
    val Icon: r0.d_2,
    val Title: String,
    val IconToLeft: Boolean = false,
    val id: String? = null
)
