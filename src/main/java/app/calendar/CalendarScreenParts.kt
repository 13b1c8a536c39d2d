/*
 * Compose pieces of the calendar screen: a month header, the month grid with event dots, event
 * filtering and listing, and a sheet for a tapped event. The header and grid read
 * CalendarViewModel through Koin, and month changes go only through selectMonth. filterCalendar
 * narrows the events to the chosen types. NewEventBottomSheet turns a tapped event into one of the
 * passed activity launches or a showProperty call.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.list.PropertyListAdapter
import app.model.Listing
import app.onboarding.CalendarViewModel
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import com.valsaria.landlordstudio.data.model.calendar.EventType
import com.valsaria.landlordstudio.data.model.calendar.getDisplayText
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The month shown, with buttons to the previous and next month and back to this one. */
@Composable
fun CalendarMonthDropdown(expanded: Boolean, setExpanded: (Boolean) -> Unit) {
    val viewModel = koinViewModel<CalendarViewModel>()
    // The month comes back from the view model's flow, so a click only calls selectMonth, and the
    // header redraws when the new value is emitted.
    val month by viewModel.selectedMonth.collectAsState()
    // The properties flow is read with false until it first emits, and that value alone decides
    // whether the header shows its divider.
    val loading by viewModel.properties.collectAsState(false)
    // Previous and next shift the shown month by one, and minusMonths clamps the day: 31 March
    // minus one month gives 28 or 29 February. Return always jumps to the 1st of the present
    // month.
    CalendarHeader(
        date = month,
        modifier = Modifier.fillMaxWidth(0.8f),
        compareDate = LocalDate.now(),
        onPreviousClick = { viewModel.selectMonth(month.minusMonths(1)) },
        onNextClick = { viewModel.selectMonth(month.plusMonths(1)) },
        onReturnClick = { viewModel.selectMonth(LocalDate.now().withDayOfMonth(1)) },
        onIndicatorClick = { setExpanded(!expanded) },
        showDivider = loading,
    )
}

/** The month grid: each day with the dots of its events; a tap selects the day. */
@Composable
fun CalendarMonth(month: LocalDate, events: List<CalendarEventDto>, onDayClick: (LocalDate) -> Unit) {
    val viewModel = koinViewModel<CalendarViewModel>()
    val selected by viewModel.selectedDate.collectAsState(null)
    // remember keeps one CalendarColor instance across recompositions, so the grid and every day
    // cell get the same object.
    val colors = remember { CalendarColor(Color.White, Color(0xFF2272E2), Color(0xFF0F2E5A)) }
    // The second argument of CalendarDay's click callback is dropped; onDayClick only ever
    // receives the date.
    CalendarView(
        displayedMonth = month,
        calendarColors = colors,
        dayContent = { day ->
            CalendarDay(
                date = day,
                calendarColors = colors,
                onDayClick = { date, _ -> onDayClick(date) },
                selectedDate = selected,
                events = events,
            )
        },
        headerContent = {},
    )
}

/** A menu entry with a radio mark: one choice of a group. */
@Composable
fun RadioDropdownItem(text: @Composable () -> Unit, selected: Boolean, onClick: () -> Unit, enabled: Boolean = true) {
    // The radio's onClick is null, so it only shows the state and the whole menu row takes the
    // click. enabled is passed to both the row and the radio.
    DropdownMenuItem(
        text = text,
        onClick = onClick,
        enabled = enabled,
        leadingIcon = { RadioButton(selected = selected, onClick = null, enabled = enabled) },
    )
}

/** The events of the chosen types; no filter (null or empty) keeps them all. */
@Composable
fun filterCalendar(filter: List<EventType>?, events: List<CalendarEventDto>): State<List<CalendarEventDto>> =
    remember(filter, events) {
        // The list is rebuilt only when filter or events change. Filter [Reminder] over three
        // events, one of them a Reminder, yields that one event; an empty filter yields events
        // itself.
        derivedStateOf { if (filter.isNullOrEmpty()) events else events.filter { it.eventTypeEnum in filter } }
    }

/** Shown for a range without events. */
@Composable
fun scheduleEvents(eventsList: List<CalendarEventDto>, showAllProperties: Boolean) {
    // Draws only the empty message and nothing at all when there are events; the LazyListScope
    // overload of the same name draws the rows.
    if (eventsList.isEmpty()) {
        Text(
            if (showAllProperties) "No calendar events in the selected days" else "No calendar events for the selected properties",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
    }
}

/** The events as rows of a lazy list: name, type and day. */
fun LazyListScope.scheduleEvents(events: List<CalendarEventDto>, showAllProperties: Boolean) {
    items(events) { event ->
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(event.name, style = MaterialTheme.typography.titleSmall)
            Text(
                "${event.eventTypeEnum.getDisplayText()} · ${event.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))}",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** "property" or "properties" for a count. */
fun Int.getOrgTermString(): String = if (this == 1) "property" else "properties"

fun CalendarEventDto.shortDate(): LocalDate = date

/** The first address line, or the whole address when there is none. */
fun Listing.shortAddress(): String = addressLine1?.takeIf { it.isNotBlank() } ?: address ?: ""

/**
 * The sheet for a tapped event: what it is, and a button that opens it where it lives (the
 * reminder, the reminder schedule, the expense, the maintenance request, or the property).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewEventBottomSheet(
    hide: () -> Unit,
    event: CalendarEventDto?,
    properties: List<Listing>,
    reminderLauncher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
    showProperty: (Int) -> Unit,
    scheduleLauncher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
    expenseLauncher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
    maintenanceRequestLauncher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
) {
    // A null event returns before ModalBottomSheet, so no sheet is drawn.
    event ?: return
    // externalId is parsed with toIntOrNull and compared with the event's propertyId. When no
    // property matches, property is null and the address line is left out.
    val property = properties.firstOrNull { it.externalId?.toIntOrNull() == event.propertyId }
    ModalBottomSheet(onDismissRequest = hide) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(event.name, style = MaterialTheme.typography.titleMedium)
            Text(event.eventTypeEnum.getDisplayText(), style = MaterialTheme.typography.bodyMedium)
            Text(event.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)), style = MaterialTheme.typography.bodyMedium)
            property?.let { Text(it.shortAddress(), style = MaterialTheme.typography.bodySmall) }
            // The first argument is true exactly when the event has no propertyId. The same value
            // goes to every launcher except the scheduled-reminder one, which gets a copy with
            // item set.
            val owner = PropertyListAdapter(event.propertyId == null, event.propertyId?.toString(), event.eventEntityId)
            val open: (() -> Unit)? = when (event.eventTypeEnum) {
                EventType.Reminder -> { { reminderLauncher.launch(owner) } }
                // item is eventEntityId parsed as an Int, so "42" gives 42 and a non-numeric id
                // gives null.
                EventType.ScheduledReminder -> { { scheduleLauncher.launch(owner.copy(item = event.eventEntityId?.toIntOrNull())) } }
                EventType.ExpensePayment -> { { expenseLauncher.launch(owner) } }
                EventType.MaintenanceRequest -> { { maintenanceRequestLauncher.launch(owner) } }
                // These types only open the property, and only when the event has a propertyId.
                // Otherwise open is null and no button appears.
                EventType.ScheduledExpense, EventType.LeaseExpiry, EventType.LeaseRentDue ->
                    event.propertyId?.let { id -> { showProperty(id) } }
                // The when has no else branch, so every EventType value needs its own case here.
                EventType.Unknown -> null
            }
            open?.let { action ->
                Button(onClick = { action(); hide() }, modifier = Modifier.fillMaxWidth()) { Text("Open") }
            }
        }
    }
}
