package app.calendar

import app.onboarding.CalendarViewModel

/**
 * Clears the property selection and disables all properties.
 */
internal class ClearAllAction(private val viewModel: CalendarViewModel) : () -> Unit {
  /**
   * Runs on every invoke in this order: clear selection, then disable all.
   */
  override fun invoke() {
    viewModel.clearPropertySelection()
    viewModel.disableAllProperties()
  }
}
