/*
 * Renders the calendar screen from a CalendarViewModel whose flows are all collected as Compose
 * state. A header holds a month dropdown and an overflow menu for switching between day and month
 * selection, property scope and event-type filters. Menu choices, taps on the month grid and the
 * date picker all call the view model, and the flows it updates recompose the screen. When a month
 * range is set, the screen shows a month grid and that month's events grouped by day; otherwise it
 * shows an empty state or a lazy event list. Tapping an event card stores the event and opens a
 * bottom sheet, which receives the four activity-result launchers.
 */
package app.calendar

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarViewDay
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.format.LocaleTerms
import app.intent.AddExpenseByIdContract
import app.intent.MaintenanceRequestContract
import app.intent.ReminderByIdContract
import app.intent.ReminderScheduleContract
import app.model.Listing
import app.onboarding.CalendarViewModel
import app.ui.datepicker.DatePicker
import app.util.startOfMonth
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import com.valsaria.landlordstudio.data.model.calendar.EventType
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ui.form.IconInCircle
import ui.form.ScaffoldWithTopBar
import ui.typography.AppTypography
import ui.theme.ColorTokens
import ui.typography.SecondaryTypography

/**
 * Draws one event as a full-width card with a bar in the event type's colour, the type icon and
 * the name on the first line, and a location line below it. The five callbacks run only from the
 * card's tap, chosen by event type.
 */
@Composable
fun CalendarEventView(
    calendarEventDto: CalendarEventDto,
    properties: List<Listing>,
    showProperty: () -> Unit,
    showExpense: () -> Unit,
    showReminder: () -> Unit,
    showReminderSchedule: () -> Unit,
    showMaintenanceRequest: () -> Unit,
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    // On a tap, Reminder, ExpensePayment, MaintenanceRequest and ScheduledReminder each call their
    // own callback. ScheduledExpense, LeaseExpiry and LeaseRentDue call showProperty only when the
    // event carries a propertyId. Types not listed here ignore the tap.
    Surface(
        onClick = {
          when (calendarEventDto.eventTypeEnum) {
            EventType.Reminder -> showReminder()
            EventType.ExpensePayment -> showExpense()
            EventType.ScheduledExpense,
            EventType.LeaseExpiry,
            EventType.LeaseRentDue,
            ->
              if (calendarEventDto.propertyId != null &&
                  calendarEventDto.propertyId.toString() != null
              )
                showProperty()
            EventType.MaintenanceRequest -> showMaintenanceRequest()
            EventType.ScheduledReminder -> showReminderSchedule()
            else -> {
              // do nothing.
            }
          }
        },
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = Color.White,
        border = BorderStroke(Dp.Hairline, ColorTokens.border()),
    ) {
      // IntrinsicSize.Min gives the row the height of its tallest child, the text column. The
      // divider's fillMaxHeight then stretches the colour bar to exactly that height.
      Row(
          modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        VerticalDivider(
            modifier = Modifier.fillMaxHeight().width(4.dp),
            color = calendarEventDto.eventTypeEnum.color,
        )

        Spacer(Modifier.width(16.dp))

        // The vertical padding here, not the row, sets the card's height, because the divider only
        // fills whatever height the text column needs.
        Column(Modifier.padding(vertical = 18.dp)) {
          Row(verticalAlignment = Alignment.CenterVertically) { // top line
            IconInCircle(
                icon = rememberVectorPainter(calendarEventDto.eventTypeEnum.icon),
                iconTint = calendarEventDto.eventTypeEnum.color,
                backgroundColor = Color.White,
                iconSize = 8.dp,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(6.dp))

            // A single line with an ellipsis keeps long names from growing the card, so all cards
            // keep the same two-line shape.
            Text(
                calendarEventDto.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.title(),
            )
          }

          Spacer(Modifier.height(4.dp))

          // Events with a propertyId show that listing's short address. If no listing's
          // externalId, converted to Int, matches, the line is blank. Events without a propertyId
          // show the organisation word.
          Text(
              if (calendarEventDto.propertyId != null)
                  properties
                      .firstOrNull { it.externalId.toInt() == calendarEventDto.propertyId }
                      ?.shortAddress() ?: ""
              else LocaleTerms.organisationWord,
              style = SecondaryTypography.body(),
          )
        }
      }
    }
  }
}

/**
 * showProperty is passed unchanged to the bottom sheet, and close runs only from the top bar's
 * close icon.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CalendarScreen(showProperty: (Int) -> Unit, close: () -> Unit) {
  val viewModel = koinViewModel<CalendarViewModel>()

  // With Unit as the key, this runs once each time the screen enters composition, not on
  // recomposition. Re-entering the screen resets it to the current month, even if another month
  // was shown before leaving.
  LaunchedEffect(Unit) { viewModel.resetToCurrentMonth() }

  // The initial values apply until each flow emits. On the first frame dateRange is null, so the
  // all-events branch is drawn with empty lists.
  val events by viewModel.filteredEvents.collectAsState(initial = emptyList())
  val singleDay by viewModel.selectedDate.collectAsState(initial = null)
  val dateRange by viewModel.monthSelection.collectAsState(initial = null)
  val selectedMonth by viewModel.selectedMonth.collectAsState()
  // The range's events of any property; selectedItems below are those of the selected ones.
  val entries by viewModel.eventsInRangeAllProperties.collectAsState(initial = emptyList())
  // remember reads allProperties once, on first composition. Recompositions keep that first value
  // rather than reading the property again.
  val properties = remember { viewModel.allProperties }
  val selectedItems by viewModel.eventsInRange.collectAsState(initial = emptyList())
  val showAllProperties by viewModel.filterByAllProperties.collectAsState(false)
  val filterTypes by viewModel.selectedEventTypes.collectAsState()
  val showProgress by viewModel.properties.collectAsState(false)
  val hasEvents by viewModel.selectedMonthHasEvents.collectAsState(false)
  // These flags survive recomposition through remember but are plain local UI state held outside
  // the view model.
  var isDropdownExpanded by remember { mutableStateOf(false) }
  var isMonthDropdownExpanded by remember { mutableStateOf(false) }
  var datePickerVisible by remember { mutableStateOf(false) }

  // The dialog ignores back presses and outside taps, so the screen stays covered by the spinner
  // until showProgress becomes false.
  if (showProgress) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
      Box(Modifier.fillMaxSize()) { CircularProgressIndicator() }
    }
  }

  // Each editor reloads the shown month when it returns.
  val reminderLauncher =
      rememberLauncherForActivityResult(ReminderByIdContract()) {
        viewModel.loadEventsForMonth(selectedMonth)
      }

  val scheduleLauncher =
      rememberLauncherForActivityResult(ReminderScheduleContract()) {
        viewModel.loadEventsForMonth(selectedMonth)
      }

  val expenseLauncher =
      rememberLauncherForActivityResult(AddExpenseByIdContract()) {
        viewModel.loadEventsForMonth(selectedMonth)
      }

  val maintenanceRequestLauncher =
      rememberLauncherForActivityResult(MaintenanceRequestContract()) {
        viewModel.loadEventsForMonth(selectedMonth)
      }

  ScaffoldWithTopBar(
      title = "Calendar",
      navigationIcon = {
        IconButton(onClick = { close() }) {
          Icon(rememberVectorPainter(Icons.Default.Close), contentDescription = null)
        }
      },
  ) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.SpaceBetween,
      ) {
        // The screen owns the dropdown's open state; the dropdown only receives the flag and a
        // setter.
        CalendarMonthDropdown(
            expanded = isMonthDropdownExpanded,
            setExpanded = { isMonthDropdownExpanded = it },
        )
        Box(modifier = Modifier) {
          IconButton(
              onClick = { isDropdownExpanded = true },
          ) {
            Icon(
                painter = rememberVectorPainter(Icons.Default.MoreVert),
                contentDescription = null,
            )
          }
          DropdownMenu(
              expanded = isDropdownExpanded,
              onDismissRequest = { isDropdownExpanded = false },
          ) {
            // This item is disabled with an empty click handler, so it only acts as a label
            // heading the filter section.
            DropdownMenuItem(
                onClick = {},
                enabled = false,
                text = { Text("Filter calendar") },
                trailingIcon = {
                  Icon(
                      painter = rememberVectorPainter(Icons.Default.FilterList),
                      contentDescription = null,
                  )
                },
            )
            // This always selects today, whatever month is shown, then closes the menu.
            DropdownMenuItem(
                leadingIcon = {
                  Icon(
                      painter = rememberVectorPainter(Icons.Default.GridView),
                      contentDescription = null,
                  )
                },
                text = { Text("Single day") },
                onClick = {
                  viewModel.selectDay(LocalDate.now())
                  isDropdownExpanded = false
                },
            )
            // Re-selects the month already shown in the header, taking the screen back to month
            // view from a single day.
            DropdownMenuItem(
                leadingIcon = {
                  Icon(
                      painter = rememberVectorPainter(Icons.Default.CalendarViewDay),
                      contentDescription = null,
                  )
                },
                text = { Text("Full month") },
                onClick = {
                  viewModel.selectMonth(selectedMonth)
                  isDropdownExpanded = false
                },
            )
            HorizontalDivider(thickness = 4.dp)
            // This and the next item form a pair whose selection mirrors showAllProperties. The
            // label appends the number of properties converted by getOrgTermString, for example
            // from a count of 3.
            RadioDropdownItem(
                text = { Text("All ${properties.size.getOrgTermString()}") },
                selected = showAllProperties,
                onClick = { viewModel.enableAllProperties() },
            )
            RadioDropdownItem(
                text = { Text("Select ${properties.size.getOrgTermString()}") },
                selected = !showAllProperties,
                onClick = { viewModel.disableAllProperties() },
            )
            // The text and icon follow the current state: with all properties shown it reads
            // "Click to unlock" with a Lock icon. Its click handler calls whichever of the two
            // view-model methods flips the state.
            DropdownMenuItem(
                text = {
                  Column { Text("Click to ${if (showAllProperties) "unlock" else "lock"}") }
                },
                onClick = {},
                enabled = false,
                leadingIcon = {
                  Icon(
                      painter =
                          if (showAllProperties) {
                            rememberVectorPainter(Icons.Default.Lock)
                          } else rememberVectorPainter(Icons.Default.LockOpen),
                      contentDescription = null,
                  )
                },
                modifier =
                    Modifier.combinedClickable(
                        onClick = { if (showAllProperties) viewModel.disableAllProperties() else viewModel.enableAllProperties() }
                    ),
            )
            HorizontalDivider(thickness = 4.dp)
            // The radios here are checked by comparing filterTypes with each list using ordinary
            // List equality, which is order-sensitive. A filter holding [ExpensePayment,
            // ScheduledExpense, LeaseRentDue] therefore matches none of these items, and null
            // means no type filter.
            RadioDropdownItem(
                text = { Text("No filter") },
                selected = filterTypes == null,
                onClick = { viewModel.setEventTypeFilter(null) },
            )
            // EventType.entries lists every type in declaration order, so this matches only when
            // the view model keeps that exact order.
            RadioDropdownItem(
                text = { Text("Calendar events") },
                selected = filterTypes == EventType.entries,
                onClick = { viewModel.setEventTypeFilter(EventType.entries) },
            )
            val filter = listOf(EventType.Reminder, EventType.ScheduledReminder)
            RadioDropdownItem(
                text = { Text("Reminders only") },
                selected = filterTypes == filter,
                enabled = false,
                onClick = { viewModel.setEventTypeFilter(filter) },
            )
            // Three types are counted as payments: scheduled expenses, expense payments and rent
            // due dates.
            val filterPayments =
                listOf(EventType.ScheduledExpense, EventType.ExpensePayment, EventType.LeaseRentDue)
            RadioDropdownItem(
                text = { Text("Payments only") },
                selected = filterTypes == filterPayments,
                onClick = { viewModel.setEventTypeFilter(filterPayments) },
            )
          }
        }
      }

      // Holds the event whose sheet is open; null means no sheet is shown, and the sheet's hide
      // callback resets it to null.
      val openBottomSheetEvent = remember { mutableStateOf<CalendarEventDto?>(null) }
      if (openBottomSheetEvent.value != null) {
        NewEventBottomSheet(
            hide = { openBottomSheetEvent.value = null },
            event = openBottomSheetEvent.value,
            properties = properties,
            reminderLauncher = reminderLauncher,
            showProperty = showProperty,
            scheduleLauncher = scheduleLauncher,
            expenseLauncher = expenseLauncher,
            maintenanceRequestLauncher = maintenanceRequestLauncher,
        )
      }

      // Every card callback calls this, so each event type opens the same sheet with the same
      // launchers and showProperty.
      fun view(calendarEventDto: CalendarEventDto) {
        openBottomSheetEvent.value = calendarEventDto
      }

      when {
        // month view
        dateRange != null -> {
          // The filtered events are passed to the grid through the returned state's value. A day
          // tap calls selectDay and then showPropertiesInSelectedDays, in that order.
          filterCalendar(
              filter = filterTypes,
              events = events,
          ).let { eventsState ->
            CalendarMonth(month = selectedMonth, events = eventsState.value) {
              viewModel.selectDay(it)
              viewModel.showPropertiesInSelectedDays()
            }
          }

          // The list is the shown month's: it waits until the range has moved to the month the
          // header shows (selectedMonth may be any day of that month).
          if (selectedMonth.startOfMonth() == dateRange) {
            // Three cases: no events in the range for any property, events exist but none for the
            // selected properties, or a list of the selected properties' events.
            when {
              // With no events for any property, the empty list is still passed on to
              // scheduleEvents together with the property flag.
              entries.isEmpty() ->
                  scheduleEvents(
                      eventsList = entries,
                      showAllProperties = showAllProperties,
                  )
              selectedItems.isEmpty() ->
                  Column(
                      modifier = Modifier.fillMaxWidth(),
                      horizontalAlignment = Alignment.CenterHorizontally,
                      verticalArrangement = Arrangement.spacedBy(8.dp),
                  ) {
                    Text("No calendar events in the selected ${LocaleTerms.organisationWord}")
                    // This flips the property scope the same way the lock item does, so from the
                    // selected-properties view one press shows every property.
                    Button(
                        onClick = {
                          if (showAllProperties) viewModel.disableAllProperties() else viewModel.enableAllProperties()
                        }
                    ) {
                      Text("Show all ${LocaleTerms.organisationWord}")
                    }
                  }
              else -> {
                Text(
                    "Calendar events",
                    style = MaterialTheme.typography.titleMedium,
                )

                Column {
                  // groupBy keeps keys in first-seen order, so day headings follow the order of
                  // selectedItems and are not re-sorted. Each key is written as year-month-day by
                  // ISO_LOCAL_DATE.
                  selectedItems.groupBy { it.shortDate() }.forEach { items ->
                    Spacer(Modifier.height(8.dp))
                    Text(items.key.format(DateTimeFormatter.ISO_LOCAL_DATE))

                    // Emits one card per event in that day's group, all routed to the bottom sheet
                    // through view.
                    items.value.map { calendarEventDto ->
                      CalendarEventView(
                          calendarEventDto = calendarEventDto,
                          properties = properties,
                          showExpense = {
                            view(calendarEventDto)
                          },
                          showProperty = {
                            view(calendarEventDto)
                          },
                          showReminder = {
                            view(calendarEventDto)
                          },
                          showReminderSchedule = {
                            view(calendarEventDto)
                          },
                          showMaintenanceRequest = {
                            view(calendarEventDto)
                          },
                      )
                    }
                  }
                }
              }
            }
          }
        }
        // all events
        else -> {
          // Without a month range, the empty state shows when either the range holds no events or
          // the view model reports that the selected month has none.
          entries.let { eventsList ->
            if (eventsList.isEmpty() || !hasEvents) {
              Column(
                  modifier = Modifier.fillMaxWidth(),
                  horizontalAlignment = Alignment.CenterHorizontally,
                  verticalArrangement = Arrangement.spacedBy(8.dp),
              ) {
                Text("No calendar events in the selected month")

                // Each press toggles the picker, so a second press hides it without choosing a
                // month.
                Button(
                    onClick = { datePickerVisible = !datePickerVisible },
                    colors =
                        ButtonDefaults.buttonColors(
                            contentColor = MaterialTheme.colorScheme.onSecondary,
                            containerColor = MaterialTheme.colorScheme.secondary,
                        ),
                ) {
                  Text("Choose a different month")
                }
                // The button shows the date field; the day picked there opens its month.
                if (datePickerVisible) {
                  // The picker opens on the shown month, and every date is selectable. Choosing
                  // one passes that date to selectMonth and closes the picker.
                  DatePicker(
                      initialDate = selectedMonth,
                      onDateChanged = {
                        viewModel.selectMonth(it)
                        datePickerVisible = false
                      },
                      enabled = true,
                      selectableDates = { true },
                  )
                }
              }
            } else
                Column {
                  // scheduleEvents runs inside the LazyColumn's content scope with the filtered
                  // events, so the list scrolls lazily within the remaining height.
                  LazyColumn(
                      modifier = Modifier.fillMaxSize(),
                      contentPadding = PaddingValues(0.dp),
                      verticalArrangement = Arrangement.spacedBy(8.dp),
                  ) {
                    scheduleEvents(events = events, showAllProperties = showAllProperties)
                  }
                }
          }
        }
      }
    }
  }
}
