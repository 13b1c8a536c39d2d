/*
 * Holds a tab whose content is a single composable view, plus the title, optional status and
 * enabled flag from BaseTabState.
 */
package ui.form

import androidx.compose.runtime.Composable

data class PageTabState(
    val view: @Composable () -> Unit,
    override val title: String,
    override val status: (@Composable () -> Unit)? = null,
    override var enabled: Boolean = true
) : BaseTabState() {

    override fun toString(): String =
        "pageTabState(view=$view, title=$title, status=$status, enabled=$enabled)"
}
