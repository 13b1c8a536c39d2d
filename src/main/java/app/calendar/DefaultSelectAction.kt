/*
 * Launches onSelect with a CalendarSelection for one event: the flag is true only when propertyId
 * is null, and in that case the id argument is null too.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class DefaultSelectAction(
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
