package app.calendar

import app.onboarding.CalendarViewModel

/**
 * Selects all properties and enables them.
 */
internal class ResetFiltersAction(private val viewModel: CalendarViewModel) : () -> Unit {
  override fun invoke() {
    // Runs on every invoke in this order: select all, then enable all.
    viewModel.selectAllProperties()
    viewModel.enableAllProperties()
  }
}
