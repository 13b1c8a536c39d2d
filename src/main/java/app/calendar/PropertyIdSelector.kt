package app.calendar

import api.Property
import app.onboarding.CalendarViewModel

/**
 * Parses the property ID and adds it to the selected properties.
 */
internal class PropertyIdSelector(private val viewModel: CalendarViewModel) : (Property) -> Unit {
  override fun invoke(it: Property) {
    val propertyId = it.propertyID
    // Integer.parseInt throws NumberFormatException when the ID is not a decimal integer.
    viewModel.addSelectedProperty(Integer.parseInt(propertyId))
  }
}
