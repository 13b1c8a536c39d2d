/*
 * Wraps the view model's disableAllProperties call as a reusable no-argument callback object.
 */
package app.calendar

import app.onboarding.CalendarViewModel

/**
 * Disables all properties.
 */
internal class ClearSelectionAction(private val viewModel: CalendarViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.disableAllProperties()
  }
}
