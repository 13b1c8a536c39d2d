/*
 * Callback that passes true with the held state to setConfirmValue when invoked.
 */
package ui.form

import androidx.compose.runtime.MutableState

private class ResetFlagAction(
    private val confirmState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setConfirmValue(confirmState, true)
    }
}
