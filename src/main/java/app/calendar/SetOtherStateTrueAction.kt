/*
 * A callback that passes its MutableState and true to setDialogOpen on every invocation, so one
 * instance can serve as a repeatable open handler.
 */
package app.calendar

import androidx.compose.runtime.MutableState

/**
 * Sets the dialog-open state to true.
 */
internal class SetOtherStateTrueAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDialogOpen(
            state = state,
            dialogOpen = true,
        )
    }
}
