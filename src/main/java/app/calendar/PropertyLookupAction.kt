/*
 * Finds the property record for an event and hands it, together with an EventSelectAction, to the
 * view model's updateProperty; when no record matches, a click does nothing.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import app.onboarding.CalendarViewModel
import app.model.PropertyRecord
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class PropertyLookupAction(
    private val properties: ArrayList<PropertyRecord>,
    private val dto: CalendarEventDto,
    private val viewModel: CalendarViewModel,
    private val onSelect: ManagedActivityResultLauncher<CalendarSelection, *>
) : Function0<Unit> {
    override fun invoke() {
        // Find the property whose reference matches the event's property id
        val property = properties.firstOrNull { dto.propertyId.toString() == it.reference.toString() }
        if (property != null) {
            viewModel.updateProperty(property, EventSelectAction(onSelect, dto))
        }
    }
}
