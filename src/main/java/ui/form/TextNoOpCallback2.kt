/*
 * Holds a String callback that ignores its argument and does nothing.
 */
package ui.form

object TextNoOpCallback2 : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
