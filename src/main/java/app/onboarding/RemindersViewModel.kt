/*
 * Drives a reminders screen by joining the repository's reminder and schedule streams with the
 * user's search text, selected property ids, filter toggle, selected categories and property list,
 * and running them through ReminderFilter or ReminderScheduleFilter. Filter setters only update
 * state flows, so the filtered lists follow from those flows rather than from any direct call.
 * Each action launches a coroutine on the injected dispatcher that collects a repository operation
 * flow. Failures go to errors, successful saves go to saveSucceeded, and completions and deletions
 * call loadReminders or loadSchedules so the repository streams emit fresh data.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.repository.BookingRepository
import app.repository.PropertiesRepository
import app.repository.RemindersRepository
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDto
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminders.ReminderDto
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every coroutine in this class runs in viewModelScope on dispatcher, so passing a different
 * dispatcher moves all repository calls and state updates together, and clearing the view model
 * cancels any that are still running.
 */
class RemindersViewModel(
    private val remindersRepository: RemindersRepository,
    private val categoriesRepository: BookingRepository,
    propertyRepository: PropertiesRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * One-shot text messages; with the default replay of zero, a message emitted while nothing
     * collects is lost.
     */
    private val events = MutableSharedFlow<String>()
    /**
     * An empty list puts no limit on categories; entries are compared to item categories ignoring
     * case.
     */
    private val selectedCategories = MutableStateFlow<List<String>>(listOf())
    /**
     * An empty list shows every item only while filterEnabled is false.
     */
    private val selectedPropertyIds = MutableStateFlow<List<Int>>(emptyList())
    /**
     * Reads the session listings only when the selection changes, so listings added later do not
     * show up until the selection changes again. Ids are compared after externalId.toInt().
     */
    private val filteredProperties: Flow<List<Listing>> = selectedPropertyIds.map { selectedPropertyIds -> AccountJsonParser.getAccount().propertyList.filter { listing -> selectedPropertyIds.any { id -> id == listing.externalId.toInt() } } }
    /**
     * When true, items without a property always pass, and an empty selection no longer shows
     * everything.
     */
    private val filterEnabled  = MutableStateFlow(false)
    /**
     * A null response or null data becomes an empty list, so the filters never receive null.
     */
    private val reminders = remindersRepository.reminders.map { it?.data ?: emptyList() }
    private val schedules = remindersRepository.schedules.map { it?.data ?: emptyList() }
    private val categories = categoriesRepository.getReminderCategories()
    private val propertySummaries = remindersRepository.loading
    /**
     * Search text is not part of this check, e.g. with only the query "rent" set and everything
     * else empty this stays false.
     */
    private val anyFilterOn = combine(selectedPropertyIds, filterEnabled, selectedCategories) { v1, v2, v3 ->
        v1.isNotEmpty() || v2 || v3.isNotEmpty()
    }
    private val propertyList = propertyRepository.propertiesFlow()
    private val searchQuery = MutableStateFlow("")
    /**
     * The sources are listed in the same order as createFiltered's parameters.
     */
    private val reminderResults = combineFlows(
        reminders,
        searchQuery,
        selectedPropertyIds,
        filterEnabled,
        selectedCategories,
        propertyList,
        ReminderFilter::createFiltered
    )
    private val scheduleResults = combineFlows(
        schedules,
        searchQuery,
        selectedPropertyIds,
        filterEnabled,
        selectedCategories,
        propertyList,
        ReminderScheduleFilter::createFiltered
    )
    /**
     * Carries only true, once per emission of a create or edit flow.
     */
    private val saveSucceeded = MutableSharedFlow<Boolean>()
    /**
     * Gets the failure from every repository flow this class collects.
     */
    private val errors = MutableSharedFlow<Throwable>()

    fun uncompleteReminder(id: Int) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.uncompleteReminder(id)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    // Every emission from the uncomplete flow starts another reminders fetch.
                    loadReminders()
                }
        }
    }

    fun completeReminder(id: Int) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.completeReminder(id)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    // Only reminders are refreshed here; schedules keep their last data.
                    loadReminders()
                }
        }
    }

    /**
     * Creates a schedule from the given fields and signals saveSucceeded without reloading either
     * list.
     */
    fun createReminder(
        category: String,
        date: LocalDate?,
        frequency: ReminderScheduleFrequency,
        notes: String,
        propertyId: Int?,
        time: LocalDateTime?
    ) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.createSchedule(category, date, frequency, notes, propertyId, time)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    saveSucceeded.emit(true)
                }
        }
    }

    /**
     * Edits one reminder by id, then signals saveSucceeded without reloading.
     */
    fun updateReminder(id: Int, category: String, time: LocalDateTime?, notes: String, propertyId: Int?) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.editReminder(id, category, time, notes, propertyId)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    saveSucceeded.emit(true)
                }
        }
    }

    /**
     * Takes frequency as an Int and no schedule id, unlike createReminder; it signals
     * saveSucceeded with no reload.
     */
    fun saveSchedule(category: String, date: LocalDate?, notes: String, propertyId: Int?, frequency: Int) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.editSchedule(category, date, notes, propertyId, frequency)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    saveSucceeded.emit(true)
                }
        }
    }

    /**
     * Collects with no action because the refreshed data reaches callers through
     * remindersRepository.reminders, not through this flow.
     */
    fun loadReminders() {
        viewModelScope.launch(dispatcher) {
            remindersRepository.refreshReminders()
                .catch { cause -> errors.emit(cause) }
                .collect()
        }
    }

    /**
     * Results arrive through remindersRepository.schedules and so through getSchedules.
     */
    fun loadSchedules() {
        viewModelScope.launch(dispatcher) {
            remindersRepository.refreshSchedules()
                .catch { cause -> errors.emit(cause) }
                .collect()
        }
    }

    /**
     * A blank query lets every item pass the text check.
     */
    fun setSearchQuery(searchValue: String) {
        viewModelScope.launch(dispatcher) {
            searchQuery.emit(searchValue)
        }
    }

    fun addCategoryFilter(category: String) {
        viewModelScope.launch(dispatcher) {
            // distinct is case-sensitive, so "Rent" and "rent" are both kept even though the
            // filters treat them as one.
            selectedCategories.update {
                (it + listOf(category)).distinct()
            }
        }
    }

    fun removeCategoryFilter(category: String) {
        viewModelScope.launch(dispatcher) {
            selectedCategories.update {
                // Removal matches exactly, so removing "rent" leaves "Rent" in place.
                it.filter{ f -> f != category }
            }
        }
    }

    fun setCategoryFilters(list: List<String>) {
        viewModelScope.launch(dispatcher) {
            // Replaces the whole selection as given, with no duplicate removal.
            selectedCategories.update { list }
        }
    }

    fun clearCategoryFilters() {
        viewModelScope.launch(dispatcher) {
            selectedCategories.update { listOf() }
        }
    }

    /**
     * The fetched categories reach the UI through getReminderCategories, exposed by getCategories.
     */
    fun loadCategories() {
        viewModelScope.launch(dispatcher) {
            categoriesRepository.fetchReminderCategories()
                .catch { cause -> errors.emit(cause) }
                .collect()
        }
    }

    fun deleteSchedule(id: Int) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.deleteSchedule(id)
                .catch { cause -> errors.emit(cause) }
                .collect {
                    // Both lists are reloaded after a schedule is deleted.
                    loadReminders()
                    loadSchedules()
                }
        }
    }

    fun deleteReminder(id: Int) {
        viewModelScope.launch(dispatcher) {
            remindersRepository.deleteReminder(id)
                .catch {
                    cause -> errors.emit(cause)
                }
                .collect {
                    // The message is emitted before the reload starts.
                    events.emit("Reminder successfully deleted")
                    loadReminders()
                }
        }
    }

    fun addPropertyFilter(propertyId: Int?) {
        viewModelScope.launch(dispatcher) {
            // A null id adds nothing; an id already present is not added twice.
            selectedPropertyIds.update {
                (it + listOfNotNull(propertyId)).distinct()
            }
        }
    }

    fun removePropertyFilter(propertyId: Int?) {
        viewModelScope.launch(dispatcher) {
            // A null propertyId makes the predicate true for every entry, so
            // removePropertyFilter(null) leaves the selection unchanged.
            selectedPropertyIds.update { it.filter { f -> propertyId == null || f != propertyId } }
        }
    }

    fun setPropertyFilter(id: Int?) {
        viewModelScope.launch(dispatcher) {
            selectedPropertyIds.update {
                // A null id clears the selection; otherwise it becomes just that one id.
                listOfNotNull(id)
            }
        }
    }

    fun setFilterEnabled(enabled: Boolean) {
        viewModelScope.launch(dispatcher) {
            filterEnabled.update { enabled }
        }
    }

    /**
     * An item is kept only when the text, property and category checks all pass. For properties:
     * selected [3] with the toggle off keeps property 3 only; [] with it off keeps all; [] with it
     * on keeps only items with no property; [3] with it on keeps 3 and those with no property.
     */
    private object ReminderFilter {
        fun createFiltered(
            reminders: List<ReminderDto>,
            searchText: String,
            selectedPropertyIds: List<Int>,
            filterEnabled: Boolean,
            selectedCategories: List<String>,
            properties: List<Property>
        ): List<ReminderDto> {
            // Any single match is enough. The due date is formatted in the MEDIUM localized style
            // of the default locale, so a date query can match on one device and not another.
            return reminders.filter { item ->
                val matchesText =
                    item.category.contains(searchText, ignoreCase = true) ||
                    (item.notes?.contains(searchText, ignoreCase = true) ?: false) ||
                    searchText.isBlank() ||
                    item.dueAt.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)).contains(searchText, ignoreCase = true) ||
                    (properties.firstOrNull { it.id == item.propertyId}?.address?.formattedAddress()?.contains(searchText, ignoreCase = true) ?: false)

                // No selection without the filter shows everything; the enabled filter also keeps items without a property
                val matchesProperty = item.propertyId in selectedPropertyIds || (selectedPropertyIds.isEmpty() && !filterEnabled) || (filterEnabled && item.propertyId == null)
                // Selected ["rent"] matches an item whose category is "Rent", since both sides are
                // lowercased.
                val matchesCategory = selectedCategories.isEmpty() || selectedCategories.any { cat -> cat.lowercase() == item.category.lowercase() }

                matchesText && matchesProperty && matchesCategory
            }
        }
    }
    /**
     * Applies the same rules as ReminderFilter, but the text search skips dates because schedules
     * have no due date here.
     */
    private object ReminderScheduleFilter {
        fun createFiltered(
            reminderSchedules: List<ReminderScheduleDto>,
            searchText: String,
            selectedPropertyIds: List<Int>,
            filterEnabled: Boolean,
            selectedCategories: List<String>,
            properties: List<Property>
        ): List<ReminderScheduleDto> {
            return reminderSchedules.filter { item ->
                val matchesText =
                    item.category.contains(searchText, ignoreCase = true) ||
                    (item.notes?.contains(searchText, ignoreCase = true) ?: false) ||
                    searchText.isBlank() ||
                    (properties.firstOrNull { it.id == item.propertyId}?.address?.formattedAddress()?.contains(searchText, ignoreCase = true) ?: false)

                // No selection without the filter shows everything; the enabled filter also keeps items without a property
                val matchesProperty = item.propertyId in selectedPropertyIds || (selectedPropertyIds.isEmpty() && !filterEnabled) || (filterEnabled && item.propertyId == null)
                // Case is ignored on both sides, as in ReminderFilter.
                val matchesCategory = selectedCategories.isEmpty() || selectedCategories.any { cat -> cat.lowercase() == item.category.lowercase() }

                matchesText && matchesProperty && matchesCategory
            }
        }
    }

    /**
     * Read-only view of errors; callers cannot emit into it through this type.
     */
    fun getErrorEvents(): SharedFlow<Throwable> = errors

    fun getSaveEvents(): SharedFlow<Boolean> = saveSucceeded

    /**
     * Filtered schedules; getAllSchedules gives the unfiltered list.
     */
    fun getSchedules() = scheduleResults

    fun getReminders() = reminderResults

    fun getAllSchedules() = schedules

    fun getAllReminders() = reminders

    fun getPropertySummaries() = propertySummaries

    fun getCategories() = categories

    fun getSelectedCategories(): StateFlow<List<String>> = selectedCategories

    /**
     * A plain Flow, so each collector reruns the mapping and reads the listings afresh.
     */
    val getFilteredProperties = filteredProperties

    val getAnyFilterOn = anyFilterOn

    val getSelectedPropertyId: StateFlow<List<Int>> = selectedPropertyIds

    val getSearchQuery: StateFlow<String> = searchQuery

    val getFilterEnabled: StateFlow<Boolean> = filterEnabled

    val getEvents: SharedFlow<String> = events

    /**
     * Same stream as getEvents but mutable, so outside code can emit messages that getEvents
     * collectors receive.
     */
    val getEventEmitter: MutableSharedFlow<String> = events
}
