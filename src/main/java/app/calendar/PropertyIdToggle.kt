/*
 * Deselects a property by parsing its string propertyID as an int; a non-numeric ID makes parseInt
 * throw NumberFormatException.
 */
package app.calendar

import api.Property
import app.onboarding.CalendarViewModel

internal class PropertyIdToggle(private val viewModel: CalendarViewModel) : (Property) -> Unit {
  override fun invoke(it: Property) {
    val propertyId = it.propertyID
    viewModel.removeSelectedProperty(java.lang.Integer.parseInt(propertyId))
  }
}
