/*
 * Filters and sorts reminder tasks through the base FilterViewModel, which is configured with a
 * text search, a due-date sort, status chips and a property filter. Each time items are set or
 * filters are reapplied, the current items are split into completed, overdue and pending buckets
 * against the current clock. Three flags record which status chips are selected. The status
 * predicate and the bucketing share one rule: completed wins, and otherwise a task is overdue once
 * now is after its due date.
 */
package app.onboarding

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.listing.DisplayStyle
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import app.model.Listing
import app.model.Task
import app.ui.form.ReminderStatus
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date
import ui.filter.FilterViewModel

/**
 * The "Select status" label is also the key read in applyFilters, so the two must stay identical.
 * COMPLETED starts deselected.
 */
class ReminderFilterViewModel(
    filterBooleanOptions: List<ListFilter<Task, Boolean>> = listOf(),
    filterSearchOptions: List<ListFilter<Task, String>> = listOf(
        ListFilter(
            title = "Search",
            filterItem = ReminderSearchMatcher,
            icon = Icons.Default.Search
        )
    ),
    listSortOptions: List<ListSort<Task>> = listOf(
        ListSort(
            title = "Default sorting",
            sortList = ReminderSortFunction,
            icon = Icons.Default.Sort
        )
    ),
    filterMultiChoiceOptions: List<MultiOptionFilter<Task>> = listOf(
        MultiOptionFilter(
            title = "Select status",
            filterItem = ReminderStatusFilter,
            null,
            options = ReminderStatus.values().map { it.label() },

            displayStyle = DisplayStyle.CHIPS,
            deselectByDefault = listOf(
                ReminderStatus.COMPLETED.label()
            )
        )
    ),
    filterMultiPropertySelection: ListFilter<Task, Listing> = ListFilter(
        title = "Property",
        filterItem = ReminderPropertyFilter,
        icon = null,
    ),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,

) : FilterViewModel<Task>(
    filterBooleanOptions,
    filterSearchOptions,
    filterMultiChoiceOptions = filterMultiChoiceOptions,
    filterMultiPropertySelection = filterMultiPropertySelection,
    listSortOptions = listSortOptions,
    dispatcher = dispatcher,
) {


    // The buckets are state lists so Compose readers see each clear and refill; they are rebuilt
    // wholesale, never patched.
    private var completedItems: MutableList<Task> = mutableStateListOf()
    private var overdueItems: MutableList<Task> = mutableStateListOf()
    private var pendingItems: MutableList<Task> = mutableStateListOf()

    // These visibility flags start true and are overwritten from the chip selections on every
    // applyFilters.
    val showCompleted = mutableStateOf(true)
    val showPending = mutableStateOf(true)
    val showOverdue = mutableStateOf(true)
    val isExpanded = mutableStateOf(false)

    val showFilters = mutableStateOf(true)
    // The buckets come from this.items after super.setItems, not from the items argument, so they
    // reflect whatever the base class stores.
    override fun setItems(items: List<Task>) {
        startRefresh()
        switchFilters(true)
        super.setItems(items)
        // The timestamp is taken once, so a task due at the boundary lands in exactly one of
        // overdue or pending.
        val now = Date()
        // Initialize lists
        completedItems.clear()
        overdueItems.clear()
        pendingItems.clear()
        // Categorize items
        completedItems.addAll(this@ReminderFilterViewModel.items.filter { it.completed })
        // A task due exactly now counts as pending, because after is strict.
        overdueItems.addAll(this@ReminderFilterViewModel.items.filter { !it.completed && now.after(it.dueDate) })
        pendingItems.addAll(this@ReminderFilterViewModel.items.filter { !it.completed && !now.after(it.dueDate) })


    }

    override fun applyFilters() {
        super.applyFilters()
        // A missing group or missing label reads as false through the null-safe cast and the ==
        // true check.
        setShowCompleted((getMultiChoiceSelections()["Select status"] as Map<*, *>?)?.get(
            ReminderStatus.COMPLETED.label()) == true)
        setShowPending((getMultiChoiceSelections()["Select status"] as Map<*, *>?)?.get(
            ReminderStatus.PENDING.label()) == true)
        setShowOverdue((getMultiChoiceSelections()["Select status"] as Map<*, *>?)?.get(
            ReminderStatus.OVERDUE.label()) == true)
        // The buckets are rebuilt after the base filtering, using a fresh timestamp.
        val now = Date()
        // Initialize lists
        completedItems.clear()
        overdueItems.clear()
        pendingItems.clear()
        // Categorize items
        completedItems.addAll(items.filter { it.completed })
        overdueItems.addAll(items.filter { !it.completed && now.after(it.dueDate) })
        pendingItems.addAll(items.filter { !it.completed && !now.after(it.dueDate) })
    }
    fun setShowCompleted(value: Boolean) {
        showCompleted.value = value
    }
    fun setShowPending(value: Boolean) {
        showPending.value = value
    }
    fun setShowOverdue(value: Boolean) {
        showOverdue.value = value
    }

    object ReminderSearchMatcher: (Task, String) -> Boolean {

        override fun invoke(reminder: Task, search: String): Boolean {
            // A blank search matches every task; otherwise a case-insensitive substring of notes
            // or title matches, and null fields count as no match.
            return search.isBlank()
                    || reminder.notes?.contains(search, ignoreCase = true) == true
                    || reminder.title?.contains(search, ignoreCase = true) == true
        }
    }

    object ReminderSortFunction: (List<Task>) -> List<Task> {

        override fun invoke(p1: List<Task>): List<Task> {
            // Sorts ascending by due date; sortedBy is stable, so equal dates keep their input
            // order.
            return p1.sortedBy { it.dueDate }
        }
    }

    object ReminderStatusFilter: (Task, String) -> Boolean {
        override fun invoke(v: Task, t: String): Boolean {
            // Each call reads the clock anew, so a task can move from pending to overdue between
            // calls; an unknown label matches nothing.
            return when(t) {
                ReminderStatus.PENDING.label() -> !v.completed && !Date().after(v.dueDate)
                ReminderStatus.COMPLETED.label() -> v.completed
                ReminderStatus.OVERDUE.label() -> !v.completed && Date().after(v.dueDate)
                else -> false
            }
        }
    }

    object ReminderPropertyFilter: (Task, Listing) -> Boolean{
        override fun invoke(v: Task, t: Listing): Boolean {
            // The task's listing id is turned into a string before it is compared with the
            // listing's externalId.
            return v.listing?.externalId.toString() == t.externalId
        }

    }


}
