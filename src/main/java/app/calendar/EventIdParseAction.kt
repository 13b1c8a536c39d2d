/*
 * Launches onSelect for one event, reading the selection's flag from isListEnabled when invoked
 * rather than from the event, with the property id as text and eventEntityId converted by toInt.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class EventIdParseAction(
    private val onSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val dto: CalendarEventDto,
    private val isListEnabled: State<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onSelect.launch(
            CalendarSelection(
                isListEnabled.value,
                dto.propertyId?.toString(),
                dto.eventEntityId?.toInt()
            )
        )
    }
}
