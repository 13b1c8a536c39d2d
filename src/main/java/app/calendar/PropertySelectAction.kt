/*
 * Launches onSelect with one event's selection: the flag is true only when propertyId is null, the
 * id is passed as text, and eventEntityId is unchanged; these are the same arguments
 * DefaultSelectAction uses, on a separate launcher.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class PropertySelectAction(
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
