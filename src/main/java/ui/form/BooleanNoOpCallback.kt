/*
 * Holds a Boolean callback that ignores its argument and does nothing.
 */
package ui.form

object BooleanNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
