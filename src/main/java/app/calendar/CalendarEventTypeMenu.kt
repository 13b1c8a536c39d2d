/*
 * Renders the body of a calendar event-type filter inside a column: a header row whose tri-state
 * checkbox shows and toggles the whole selection, then one row per filterable event type with a
 * colour stripe, an icon, a name and a checkbox. Every read goes through getPropertyList on the
 * passed State. Every change goes back through the view model's add, remove, select-all and clear
 * calls, so the state holder alone decides what appears checked.
 */
package app.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import app.components.EventTypeIcon
import app.onboarding.CalendarViewModel
import ui.typography.bodyTextStyle
import com.valsaria.landlordstudio.data.model.calendar.EventType
import com.valsaria.landlordstudio.data.model.calendar.filterCalendarEventTypes
import com.valsaria.landlordstudio.data.model.calendar.getDisplayText

/**
 * Dropdown menu content for filtering calendar events by event type.
 */
@Composable
internal fun ColumnScope.CalendarEventTypeMenu(
    propertyListState: State<List<EventType>>,
    viewModel: CalendarViewModel,
) {
    // Select All header
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        val eventTypes = getPropertyList(propertyListState)
        // The header label compares counts only: with 5 filterable types, 5 selected shows
        // "Deselect all", while 0 or 3 shows "Select all". The zero check keeps "Select all" when
        // both lists are empty.
        val text = if (eventTypes.size == 0 || eventTypes.size != filterCalendarEventTypes().size) "Select all" else "Deselect all"
        val style = bodyTextStyle()
        Text(text = text, modifier = Modifier.weight(1.0f), style = style)
        val selectedTypes = getPropertyList(propertyListState)
        // No selection gives Off, a count equal to the filterable count gives On, and anything
        // else gives Indeterminate; for example, 2 of 5 gives Indeterminate.
        val state = if (selectedTypes.size == 0) ToggleableState.Off else if (selectedTypes.size == filterCalendarEventTypes().size) ToggleableState.On else ToggleableState.Indeterminate
        // The click handler re-reads the list at tap time instead of using the composed value. A
        // partial selection goes to select-all, not clear, so 2 of 5 becomes 5 of 5; only a full
        // selection clears.
        TriStateCheckbox(
            state = state,
            onClick = {
                val selectedCount = getPropertyList(propertyListState).size
                if (selectedCount == 0) {
                    viewModel.selectAllEventTypes()
                } else if (selectedCount == filterCalendarEventTypes().size) {
                    viewModel.clearEventTypeFilter()
                } else {
                    viewModel.selectAllEventTypes()
                }
            },
        )
    }
    // One row per event type, in display priority order
    val sortedEventTypes = filterCalendarEventTypes().toList().sortedBy { it.displayPriority }
    // sortedBy sorts ascending and is stable, so types with equal displayPriority keep the order
    // that filterCalendarEventTypes returns.
    for (eventType in sortedEventTypes) {
        // IntrinsicSize.Min sizes the row to its content's height, which lets the fillMaxHeight
        // stripe below match the row instead of stretching to the available height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .clickable {
                    // Tapping anywhere on the row flips membership based on the current list, the
                    // same effect as toggling the checkbox.
                    if (getPropertyList(propertyListState).contains(eventType)) {
                        viewModel.removeEventType(eventType)
                    } else {
                        viewModel.addEventType(eventType)
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Divider(
                modifier = Modifier.fillMaxHeight().width(4.dp),
                color = eventType.color,
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.padding(vertical = 6.dp).weight(1.0f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    EventTypeIcon(eventType.icon, eventType.color, Color.White, 8.dp, Modifier.size(18.dp))
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(text = eventType.getDisplayText(), style = bodyTextStyle())
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
            Spacer(modifier = Modifier.width(15.dp))
            val checked = getPropertyList(propertyListState).contains(eventType)
            // Unlike the row click, this follows the checkbox's requested new value rather than
            // re-checking membership.
            val onCheckedChange = { isChecked: Boolean ->
                if (isChecked) {
                    viewModel.addEventType(eventType)
                } else {
                    viewModel.removeEventType(eventType)
                }
            }
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}
