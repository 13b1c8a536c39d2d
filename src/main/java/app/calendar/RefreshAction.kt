/*
 * A callback that calls enableAllProperties on the view model each time it is invoked.
 */
package app.calendar

import app.onboarding.CalendarViewModel

/**
 * Enables all properties.
 */
internal class RefreshAction(private val viewModel: CalendarViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.enableAllProperties()
  }
}
