/*
 * Holds the calendar screen's filter state (chosen properties, event types, date range and month)
 * in state flows, and derives the shown events by combining that state with the repository's event
 * and pending-date flows. Setters only write to this state, and the combined flows such as
 * filteredEvents and eventsInRange re-emit when any input changes. Each public method does its
 * work in a coroutine launched in viewModelScope on the IO dispatcher, so a change reaches
 * collectors only after that coroutine runs. Loaders such as loadEventsForMonth only drain
 * repository flows and drop their errors.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.repository.CalendarEventSource
import app.repository.PropertiesRepository
import app.util.endOfMonth
import app.util.isOnOrAfter
import app.util.startOfMonth
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import com.valsaria.landlordstudio.data.model.calendar.EventType
import com.valsaria.landlordstudio.data.model.calendar.filterCalendarEventTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

class CalendarViewModel(
    private val calendarRepository: CalendarEventSource,
    private val propertiesRepository: PropertiesRepository
) : ViewModel() {
    private val calendarEvents = calendarRepository.getPendingDates()
    val properties = propertiesRepository.summariesFlow()
    /**
     * Read once at construction; filteredProperties and selectAllProperties work from this list
     * rather than from the properties flow.
     */
    val allProperties: List<Listing> = AccountJsonParser.getAccount().propertyList

    /**
     * Starts with the ids of every property whose externalId is non-null, so by default all of
     * them are selected.
     */
    private val _selectedProperties = MutableStateFlow<List<Int>>(allProperties.mapNotNull { it.externalId?.toInt() })
    /**
     * When true, events with no propertyId pass the property filter. When false, an empty property
     * selection lets every event through (see filteredEvents).
     */
    private val _filterByAllProperties = MutableStateFlow<Boolean>(true)

    /**
     * Keeps the order of allProperties, not the order in which ids were selected.
     */
    val filteredProperties: Flow<List<Listing>> = _selectedProperties.map { selectedIds ->
        allProperties.filter { selectedIds.contains(it.externalId.toInt()) }
    }

    /**
     * An empty list means no type filter: filteredEvents and eventsInRangeAllProperties then let
     * every type through.
     */
    private val _selectedEventTypes = MutableStateFlow(filterCalendarEventTypes())

    /**
     * Inclusive at both ends; starts as the current month as the startOfMonth and endOfMonth
     * helpers give it.
     */
    private val _selectedDateRange = MutableStateFlow<ClosedRange<LocalDate>>(
        LocalDate.now().startOfMonth()..LocalDate.now().endOfMonth()
    )

    private val allDateRange: StateFlow<ClosedRange<LocalDate>>
        get() = _selectedDateRange

    /**
     * Gives the day when the range holds exactly one day, as selectDay sets it, and null for any
     * wider range.
     */
    val selectedDate = allDateRange.map { dr ->
        when {
            dr.start == dr.endInclusive -> dr.start
            else -> null
        }
    }

    // Emits the range start only when the range covers exactly one whole month.
    val monthSelection: Flow<LocalDate?> = allDateRange.map { dr ->
        when {
            // A range whose end lies before its start yields null before the month checks run.
            !dr.endInclusive.isOnOrAfter(dr.start) -> null
            // A range that starts on the second day of a month fails here, even if it ends on that
            // month's last day.
            dr.start != dr.start.withDayOfMonth(1) -> null
            dr.endInclusive != dr.start.endOfMonth() -> null
            else -> dr.start
        }
    }

    private val _selectedMonth = MutableStateFlow(LocalDate.now().withDayOfMonth(1))
    val selectedMonth: StateFlow<LocalDate>
        get() = _selectedMonth

    /**
     * True when any pending date falls in the same month as _selectedMonth, with both compared
     * through startOfMonth. It re-emits when the month or the pending dates change.
     */
    val selectedMonthHasEvents: Flow<Boolean> = combine(
        _selectedMonth,
        calendarEvents
    ) { month, events ->
        events.any { date ->
            date.startOfMonth() == month.startOfMonth()
        }
    }

    private val allEvents = calendarRepository.getEventDates()

    /**
     * An event must pass both a property test and a type test. With selection [5] and the flag on,
     * events with propertyId 5 or null pass and 7 fails. With the flag off, a null-property event
     * fails, unless the selection is empty, in which case every event passes. The type test passes
     * when the event's type is selected or the type list is empty.
     */
    val filteredEvents: Flow<List<CalendarEventDto>> =
        combine(
            allEvents,
            _selectedProperties,
            _selectedEventTypes,
            _filterByAllProperties
        ) { events, selectedListingsList, selectedEventTypes, allListingsFilterEnabled ->
            events.filter { e ->
                (((e.propertyId == null && allListingsFilterEnabled)
                        || e.propertyId?.let { selectedListingsList.contains(it) } == true)
                        || selectedListingsList.isEmpty() && !allListingsFilterEnabled)
                        && (selectedEventTypes.contains(e.eventTypeEnum) || selectedEventTypes.isEmpty())
            }
        }

    /**
     * Applies the date range after the property and type filters; the range includes both ends, so
     * an event on the last day counts.
     */
    val eventsInRange = combine(
        filteredEvents,
        allDateRange
    ) { events, dateRange ->
        events.filter { dateRange.contains(it.date) }
    }

    /**
     * The range's events of the chosen types, whatever the property selection: the screen tells
     * "nothing in these days" from "nothing in the selected properties" by it.
     */
    val eventsInRangeAllProperties = combine(
        allEvents,
        _selectedEventTypes,
        allDateRange
    ) { events, selectedEventTypes, dateRange ->
        events.filter { dateRange.contains(it.date) && (selectedEventTypes.contains(it.eventTypeEnum) || selectedEventTypes.isEmpty()) }
    }

    val filterByAllProperties: StateFlow<Boolean>
        get() = _filterByAllProperties

    val selectedEventTypes: StateFlow<List<EventType>>
        get() = _selectedEventTypes

    /**
     * setDateRange and loadEventsForMonth each launch their own coroutine, so the range update and
     * the load run after this one and in no fixed order.
     */
    fun selectMonth(newMonth: LocalDate) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedMonth.emit(newMonth)
            setDateRange(newMonth.startOfMonth()..newMonth.endOfMonth())
            loadEventsForMonth(newMonth)
        }
    }

    fun clearPropertySelection() {
        viewModelScope.launch(Dispatchers.IO) {
            // With the all-properties flag on, only events with no propertyId remain. With it off,
            // every event shows.
            _selectedProperties.update { emptyList() }
        }
    }

    fun clearEventTypeFilter() {
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing removes the type filter, so every type shows rather than none.
            _selectedEventTypes.update { emptyList() }
        }
    }

    fun disableAllProperties() {
        viewModelScope.launch(Dispatchers.IO) {
            _filterByAllProperties.emit(false)
        }
    }

    fun removeSelectedProperty(propertyId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Removes every occurrence of the id; an id that is not present leaves the list
            // unchanged.
            _selectedProperties.update { it.filter { it != propertyId } }
        }
    }

    fun removeEventType(id: EventType) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedEventTypes.update { it.filter { it != id } }
        }
    }

    fun loadEventsForMonth(month: LocalDate) {
        viewModelScope.launch(Dispatchers.IO) {
            // Collecting with no action only runs the flow to its end; no value from it is read
            // here.
            calendarRepository.loadEventsAround(month)
                .catch {
                    // Errors are ignored.
                }
                .collect()
        }
    }

    fun updateProperty(property: Listing, onCompletion: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            propertiesRepository.updatePropertyDetails(property)
                .catch {
                    // Errors are ignored.
                }
                .collect {
                // Runs once per emitted value, on the IO dispatcher. If the flow fails before
                // emitting, it never runs.
                onCompletion()
            }
        }
    }

    fun selectAllProperties() {
        viewModelScope.launch(Dispatchers.IO) {
            // Replaces the selection with the ids of every property in allProperties.
            _selectedProperties.update { allProperties.map { it.externalId.toInt() } }
        }
    }

    fun selectAllEventTypes() {
        viewModelScope.launch(Dispatchers.IO) {
            // Restores the initial type list rather than an empty one, so
            // filterCalendarEventTypes() decides what "all types" holds.
            _selectedEventTypes.update { filterCalendarEventTypes() }
        }
    }

    fun enableAllProperties() {
        viewModelScope.launch(Dispatchers.IO) {
            _filterByAllProperties.emit(true)
        }
    }

    fun addSelectedProperty(propertyId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedProperties.update {
                // An id already present leaves the list as is, so this path adds no duplicates.
                if (it.contains(propertyId)) it else it.plus(propertyId)
            }
        }
    }

    fun addEventType(id: EventType) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedEventTypes.update {
                // Same rule as addSelectedProperty: a type already present is not added twice.
                if (it.contains(id)) it else it.plus(id)
            }
        }
    }

    /**
     * Sets the shown event types at once; null, like an empty list, shows every type.
     */
    fun setEventTypeFilter(types: List<EventType>?) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedEventTypes.update { types ?: emptyList() }
        }
    }

    /**
     * Narrows the property selection to the properties that have events in the selected days.
     */
    fun showPropertiesInSelectedDays() {
        viewModelScope.launch(Dispatchers.IO) {
            // The range is read once, before the update runs.
            val range = _selectedDateRange.value
            _selectedProperties.update {
                // Uses the current value of the unfiltered events, so the type filter does not
                // narrow the result. Events without a propertyId are dropped, and distinct removes
                // repeated ids.
                calendarRepository.getEventDates().value.filter { range.contains(it.date) }.mapNotNull { it.propertyId }.distinct()
            }
        }
    }

    fun selectDay(localDate: LocalDate) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectedDateRange.update {
                when {
                    // Tapping the only selected day again widens the range to that day's month.
                    // Tapping any other day, or any day while a wider range is set, narrows the
                    // range to that single day.
                    it.start == localDate && it.endInclusive == localDate -> {
                        localDate.startOfMonth()..localDate.endOfMonth()
                    }
                    else -> {
                        localDate..localDate
                    }
                }
            }
        }
    }

    fun setDateRange(newMonth: ClosedRange<LocalDate>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Emitted from its own coroutine, so callers such as selectMonth and
            // resetToCurrentMonth return before the new range is set.
            _selectedDateRange.emit(newMonth)
        }
    }

    fun resetToCurrentMonth() {
        val startOfMonth = LocalDate.now().withDayOfMonth(1)
        val endOfMonth = LocalDate.now().endOfMonth()
        setDateRange(startOfMonth..endOfMonth)
        // selectMonth sets the range again from LocalDate.now() through startOfMonth and
        // endOfMonth, and it also updates _selectedMonth and loads that month's events.
        selectMonth(LocalDate.now())
        viewModelScope.launch(Dispatchers.IO) {
            // Drains fetchProperties for its effect on the repository; nothing from it is read
            // here.
            propertiesRepository.fetchProperties()
                .catch {
                    // Errors are ignored.
                }
                .collect()
        }
    }
}
