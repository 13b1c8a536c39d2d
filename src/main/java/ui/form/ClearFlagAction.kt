/*
 * Click callback that passes false to setFlagValue for the held flag state.
 */
package ui.form

import androidx.compose.runtime.MutableState

private class ClearFlagAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setFlagValue(flag, false)
    }
}
