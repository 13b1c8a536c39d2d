/*
 * Holds a String callback that ignores its argument and does nothing.
 */
package ui.form

object TextNoOpCallback : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
