/*
 * Launches onSelect with a CalendarSelection for one event; PropertyLookupAction hands it to the
 * view model's updateProperty instead of launching it directly.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class EventSelectAction(
    private val onSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val dto: CalendarEventDto
) : Function0<Unit> {
    override fun invoke() {
        onSelect.launch(
            CalendarSelection(
                dto.propertyId == null,
                dto.propertyId?.toString(),
                dto.eventEntityId
            )
        )
    }
}
