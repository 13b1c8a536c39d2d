/*
 * Keeps every item handed to a paged list, sorted by the first sort option, and pushes a filtered
 * subset to the parent's submitItems. Filter values live in snapshot-state maps keyed by each
 * filter's title and seeded from the option lists at construction. Each setter writes its map
 * entry and then calls applyFilters, so the visible list is rebuilt on every change. Filtering
 * applies only while filtersOn is true. hasActiveFilter is not refreshed by the setters, so
 * callers must invoke updateHasActiveFilter or setHasActiveFilter themselves.
 */
package ui.filter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import app.model.Listing
import java.util.Date

abstract class FilterState<T : Any>(
    val filterBooleanOptions: List<ListFilter<T, Boolean>> = emptyList(),
    val filterSearchOptions: List<ListFilter<T, String>> = emptyList(),
    val filterSingleChoiceOptions: List<MultiOptionFilter<T>> = emptyList(),
    val filterMultiChoiceOptions: List<MultiOptionFilter<T>> = emptyList(),
    val filterDateRangeOptions: List<ListFilter<T, Pair<Date?, Date?>>> = emptyList(),
    val primaryFilter: ListFilter<T, Listing>? = null,
    private val sortOptions: List<ListSort<T>>,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PagedListViewModel<T>() {

    /**
     * The full unfiltered list, kept in sorted order; the visible list is always derived from it
     * and never edited directly.
     */
    private val allItems = mutableStateListOf<T>()

    var filtersOn by mutableStateOf(false)
        private set

    init {
        filtersOn = false
    }

    val selectedProperties = mutableStateListOf<Listing>()

    private val hasSelectedPropertiesState = mutableStateOf(false)

    val hasSelectedProperties: Boolean
        get() = hasSelectedPropertiesState.value

    /**
     * Each date filter starts with both ends null, which the date matcher treats as unset.
     */
    val dateRanges: SnapshotStateMap<String, Pair<Date?, Date?>> = mutableStateMapOf(
        *filterDateRangeOptions.map { filter ->
            filter.title to Pair<Date?, Date?>(null, null)
        }.toTypedArray()
    )

    /**
     * Each option starts selected unless listed in deselectByDefault. For example, options A, B, C
     * with deselectByDefault [C] give {A=true, B=true, C=false}.
     */
    val multiChoiceSelections: SnapshotStateMap<String, Map<String, Boolean>> = mutableStateMapOf(
        *filterMultiChoiceOptions.map { filter ->
            filter.title to filter.options.associateWith { option ->
                !filter.deselectByDefault.contains(option)
            }
        }.toTypedArray()
    )

    val singleChoiceValues: SnapshotStateMap<String, String?> = mutableStateMapOf<String, String?>(
        *filterSingleChoiceOptions.map { filter ->
            filter.title to filter.selectedByDefault
        }.toTypedArray()
    )

    val booleanValues: SnapshotStateMap<String, Boolean> = mutableStateMapOf(
        *filterBooleanOptions.map { filter -> filter.title to false }.toTypedArray()
    )

    /**
     * Computed once from the freshly seeded maps, so later value changes show up only after
     * updateHasActiveFilter or setHasActiveFilter runs.
     */
    private val hasActiveFilterState = mutableStateOf(
        hasSelectedProperties ||
                dateRanges.any { (_, range) ->
                    range.first != null || range.second != null
                } ||
                multiChoiceSelections.any { (_, map) ->
                    map.any { (k, v) -> v && k != "All" }
                } ||
                singleChoiceValues.any { (k, v) ->
                    v != null && k != "All"
                } ||
                booleanValues.any { it.value }
    )

    val hasActiveFilter: Boolean
        get() = hasActiveFilterState.value

    val searchValues: SnapshotStateMap<String, String> = mutableStateMapOf(
        *filterSearchOptions.map { filter -> filter.title to "" }.toTypedArray()
    )

    private val extraState = mutableStateMapOf<String, Any?>()

    // The filtered, paged items as a flow, for view models that build further flows on them.
    fun filterFlow(): Flow<List<T>> = visibleItems

    /**
     * Turning filters off lets every item through, and turning them on reapplies the stored
     * values; neither direction clears those values.
     */
    open fun switchFilters(on: Boolean) {
        filtersOn = on
        applyFilters()
    }

    fun setHasSelectedProperties(value: Boolean) {
        hasSelectedPropertiesState.value = value
    }

    /**
     * Options or single-choice values named "All" do not count as active, so selecting "All" alone
     * leaves the flag false.
     */
    fun updateHasActiveFilter() {
        setHasActiveFilter(
            hasSelectedProperties ||
                    dateRanges.any { (_, range) ->
                        range.first != null || range.second != null
                    } ||
                    multiChoiceSelections.any { (_, map) ->
                        map.any { (k, v) -> v && k != "All" }
                    } ||
                    singleChoiceValues.any { (_, v) ->
                        v != null && v != "All"
                    } ||
                    booleanValues.any { it.value }
        )
    }

    fun removeSelectedProperty(property: Listing) {
        selectedProperties.remove(property)
        applyFilters()
        // The flag is derived from the list after removal, so it becomes false once the last
        // property is removed.
        setHasSelectedProperties(selectedProperties.isNotEmpty())
    }

    fun setSearchValue(title: String, searchValue: String) {
        searchValues[title] = searchValue
        applyFilters()
    }

    fun addSelectedProperty(property: Listing) {
        // Duplicates are detected by externalId rather than object equality, so two distinct
        // Listing objects with the same id are not both added.
        if (selectedProperties.none { it.externalId == property.externalId }) {
            selectedProperties.add(property)
            applyFilters()
        }
        // The flag is refreshed even when the property was already present and nothing was added.
        setHasSelectedProperties(selectedProperties.isNotEmpty())
    }

    /**
     * Sorting comes before filtering so the filtered list inherits the sorted order.
     */
    override fun submitItems(newItems: List<T>) {
        allItems.clear()
        allItems.addAll(newItems)
        applySort()
        applyFilters()
    }

    /**
     * Each insertion rebuilds the whole list through submitItems, so when a sort option exists it
     * decides the final position regardless of atEnd.
     */
    override fun addItem(item: T, atEnd: Boolean) {
        if (atEnd) {
            submitItems(allItems.toList() + item)
        }
        else{
            submitItems(listOf(item) + allItems.toList())
        }
    }

    /**
     * When filtersOn is false, every item passes whatever the filter values are.
     */
    open fun applyFilters() {
        val filtered = if (filtersOn)
            allItems.filter { item -> matchesFilters(item) }
        else
            allItems

        super.submitItems(filtered)
    }

    open fun setHasActiveFilter(value: Boolean) {
        hasActiveFilterState.value = value
    }

    /**
     * Only the first sort option is ever used; with no options, the existing order is kept.
     */
    open fun applySort() {
        sortOptions.firstOrNull()?.let { sort ->
            val sorted = sort.sortList(allItems)
            allItems.clear()
            allItems.addAll(sorted)
        }
    }

    fun setBooleanValue(title: String, value: Boolean) {
        booleanValues[title] = value
        applyFilters()
    }

    fun setSingleChoiceValue(title: String, value: String?) {
        singleChoiceValues[title] = value
        applyFilters()
    }

    /**
     * A null argument keeps that end's current value, so this call cannot clear a date. An unknown
     * title changes nothing, but filters are still reapplied.
     */
    fun setDateRange(title:String, startDate: Date?, endDate: Date?) {
        val current = dateRanges[title]
        if (current != null) {
            dateRanges[title] = current.copy(startDate ?: current.first, endDate ?: current.second)
        }
        applyFilters()
    }

    /**
     * An unknown title stores an empty map, which the multi-choice matcher treats as having no
     * selected options.
     */
    fun setMultiChoiceSelected(title: String, selected: String, value: Boolean) {
        val current = multiChoiceSelections[title]
        multiChoiceSelections[title] = current?.mapValues { (key, existingValue) ->
            if (key == selected) value else existingValue
        } ?: emptyMap()
        applyFilters()
    }

    fun selectAllMultiChoice(title: String) {
        val current = multiChoiceSelections[title]
        multiChoiceSelections[title] = current?.mapValues { true } ?: emptyMap()
        applyFilters()
    }

    /**
     * Depends only on whether any boolean or multi-choice option is visible, not on the values
     * currently set.
     */
    fun hasNonDefaultSelection(): Boolean {
        if (filterBooleanOptions.any { it.visible }) return true
        if (filterMultiChoiceOptions.any{ it.visible }) return true

        return false
    }

    // Every filter group is evaluated for the item before the results are combined.
    private fun matchesFilters(item: T): Boolean {
        val booleanMatch = matchesBooleanFilters(item)
        val primaryMatch = matchesPrimaryFilter(item)
        val dateRangeMatch = matchesDateRangeFilters(item)
        val searchMatch = matchesSearchFilters(item)
        val singleChoiceMatch = matchesSingleChoiceFilters(item)
        val multiChoiceMatch = matchesMultiChoiceFilters(item)

        return booleanMatch && searchMatch && singleChoiceMatch && multiChoiceMatch && dateRangeMatch && primaryMatch
    }

    private fun matchesBooleanFilters(item: T): Boolean {
        if (filterBooleanOptions.isEmpty()) return true

        // With nothing switched on, every option yields true. With {a=true, b=false}, b yields
        // false because another value is on, so the result is a's filterItem. With both on, the
        // item passes if either matches.
        return filterBooleanOptions.any { filter ->
            val selected = booleanValues[filter.title] == true
            val anySelected = booleanValues.values.any{it == true}
            if(!selected){
                !anySelected
            }
            else filter.filterItem(item, true)
        }
    }

    private fun matchesPrimaryFilter(item: T): Boolean {
        // Without a primary filter, every item passes this check.
        val filterItem = primaryFilter?.filterItem ?: return true
        val matched = selectedProperties.any { property -> filterItem(item, property) }
        // An item is dropped only when properties are selected, the filter is enabled, and none of
        // the selected properties matches it.
        if (!matched && selectedProperties.isNotEmpty() && primaryFilter?.enabled == true) {
            return false
        }
        return true
    }

    // A failing date range only excludes the item while some range is set.
    private fun matchesDateRangeFilters(item: T): Boolean {
        // A filter whose title has no stored range counts as passing.
        return filterDateRangeOptions.all { filter ->
            dateRanges[filter.title]?.let { filter.filterItem(item, it) } ?: true
        } || dateRanges.all { it.value.first == null && it.value.second == null }
    }

    // A failing search only excludes the item while some search value is not blank.
    private fun matchesSearchFilters(item: T): Boolean {
        return filterSearchOptions.all { filter ->
            filter.filterItem(item, searchValues[filter.title] ?: "")
        } || searchValues.all { it.value.isBlank() }
    }

    // A failing single choice only excludes the item while some choice is set.
    private fun matchesSingleChoiceFilters(item: T): Boolean {
        return filterSingleChoiceOptions.all { filter ->
            !filter.enabled || filter.filterItem(item, singleChoiceValues[filter.title] ?: "")
        } || singleChoiceValues.all { it.value == null }
    }

    // A multi choice filter passes when nothing is deselected, or when a selected option matches the item.
    private fun matchesMultiChoiceFilters(item: T): Boolean {
        return filterMultiChoiceOptions.all { filter ->
            filter.options.any { option ->
                val selected = multiChoiceSelections[filter.title] ?: return@any false
                if (selected.all { it.value }) return@any true
                // For example, with {A=true, B=false} the item passes only if filterItem(item,
                // "A") is true.
                selected[option] == true && filter.filterItem(item, option)
            } || !filter.enabled
        }
    }

}
