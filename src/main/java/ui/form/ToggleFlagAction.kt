/*
 * Callback that writes the negation of isFlagSet, so true becomes false and false becomes true.
 */
package ui.form

import androidx.compose.runtime.MutableState

private class ToggleFlagAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setFlagValue(flag, !isFlagSet(flag))
    }
}
