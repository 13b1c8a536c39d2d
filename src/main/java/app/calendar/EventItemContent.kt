/*
 * Renders one event row of a date group: a full-width, padded column that holds CalendarEventView,
 * followed by a spacer unless the event is the day's last. Five actions are built for the row,
 * each bound to this event: a property click by id, a property lookup through the view model, and
 * three launcher-based selections, one of which takes its flag from isListEnabled. The action
 * objects are created anew on each composition.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.CalendarViewModel
import app.model.PropertyRecord
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import java.time.LocalDate

internal class EventItemContent(
    private val items: List<CalendarEventDto>,
    private val entries: ArrayList<PropertyRecord>,
    private val group: Pair<LocalDate, List<CalendarEventDto>>,
    private val onPropertyIdClick: (String) -> Unit,
    private val viewModel: CalendarViewModel,
    private val onSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val onPropertySelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val onEventSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val isListEnabled: State<Boolean>,
    private val onDefault: ManagedActivityResultLauncher<CalendarSelection, *>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index comes from the lazy list and ranges from 0 up to items.size exclusive, the count
        // given to scope.items.
        val dto = items[index]
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
            CalendarEventView(
                dto,
                entries,
                PropertyIdClickAction(dto, onPropertyIdClick),
                PropertyLookupAction(entries, dto, viewModel, onSelect),
                PropertySelectAction(onPropertySelect, dto),
                EventIdParseAction(onEventSelect, dto, isListEnabled),
                DefaultSelectAction(onDefault, dto)
            )
            // Space between events, except after the last one of the day
            if (group.second.lastOrNull() != dto) {
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
