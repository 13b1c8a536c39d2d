package app.calendar

import androidx.compose.runtime.MutableState

/**
 * Sets the expanded state to false.
 */
internal class SetStateFalseAction(private val state: MutableState<Boolean>) : () -> Unit {
  /**
   * Always passes false to setExpanded, whatever the current state holds.
   */
  override fun invoke() {
    setExpanded(state, false)
  }
}
