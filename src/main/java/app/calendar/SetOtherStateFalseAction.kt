package app.calendar

import androidx.compose.runtime.MutableState

/**
 * Sets the dialog-open state to false.
 */
internal class SetOtherStateFalseAction(private val state: MutableState<Boolean>) : () -> Unit {
  /**
   * Always passes false to setDialogOpen, whatever the current state holds.
   */
  override fun invoke() {
    setDialogOpen(state, false)
  }
}
