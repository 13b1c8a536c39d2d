/*
 * A callback that hands its MutableState and true to setExpanded whenever it is invoked.
 */
package app.calendar

import androidx.compose.runtime.MutableState

internal class SetStateTrueAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setExpanded(
            state = state,
            expanded = true,
        )
    }
}
