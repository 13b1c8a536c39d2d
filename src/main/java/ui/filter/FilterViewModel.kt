/*
 * Keeps the full list of items and the state of every filter group, and publishes a filtered view
 * of that list through the parent class's setItems. Each selection setter writes into a snapshot
 * map keyed by filter title and then calls applyFilters, which rebuilds the visible list from
 * allItems. Item changes go through setItems, which sorts before filtering, so the visible list
 * follows the first sort option. The state maps are seeded from the constructor's option lists
 * when the object is built.
 */
package ui.filter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import app.model.Listing
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

open class FilterViewModel<T : Any>(
    private var filterBooleanOptions: List<ListFilter<T, Boolean>> = emptyList(),
    private var filterSearchOptions: List<ListFilter<T, String>> = emptyList(),
    private var filterSingleChoiceOptions: List<MultiOptionFilter<T>> = emptyList(),
    private var filterMultiChoiceOptions: List<MultiOptionFilter<T>> = emptyList(),
    private var filterDateRangeOptions: List<ListFilter<T, Pair<Date?, Date?>>> = emptyList(),
    private val filterMultiPropertySelection: ListFilter<T, Listing>? = null,
    private val listSortOptions: List<ListSort<T>>,

    val dispatcher: CoroutineDispatcher = Dispatchers.Default

) : PagedItemsViewModel<T>(), FilterActions {

    /**
     * Master list holding every item, unfiltered and kept sorted; applyFilters always reads from
     * here, so the visible list is derived and never edited directly.
     */
    private var allItems = mutableStateListOf<T>()
    var filtersOn: Boolean by mutableStateOf(false)
        private set

    init {
        filtersOn = false
    }

    private val activeProperties = mutableStateListOf<Listing>()
    private val _hasPendingChanges = mutableStateOf(false)
    private val dateRanges: SnapshotStateMap<String, Pair<Date?, Date?>> = mutableStateMapOf(
        *getDateRangeOptions().map { it.title to Pair<Date?, Date?>(null, null) }.toTypedArray()
    )
    /**
     * Each choice starts selected unless listed in deselectByDefault; for choices [A, B] with B
     * deselected by default the entry is {A=true, B=false}.
     */
    private val multiChoiceStates: SnapshotStateMap<String, Map<String, Boolean>> = mutableStateMapOf(
        *getMultiChoiceOptions().map { option ->
            option.title to option.options.associateWith { option.deselectByDefault.contains(it).not() }
        }.toTypedArray()
    )
    private val singleChoiceStates: SnapshotStateMap<String, String?> = mutableStateMapOf(
        *getSingleChoiceOptions().map { it.title to it.selectedByDefault }.toTypedArray()
    )
    private val booleanStates: SnapshotStateMap<String, Boolean> =
        mutableStateMapOf(*getBooleanOptions().map { it.title to false }.toTypedArray())
    /**
     * Computed once from the maps declared above it, which must already be initialized, so this
     * declaration has to stay after them.
     */
    private val _hasActiveFilters = mutableStateOf(
        getPendingChanges()
                || getDateRanges().any { it.value.first != null || it.value.second != null }
                || getMultiChoiceSelections().any { entry -> entry.value.any { it.value && it.key != "All" } }
                || getSingleChoiceSelections().any { it.value != null && it.key != "All" }
                || getBooleanSelections().any { it.value }
    )
    private val searchTexts: SnapshotStateMap<String, String> = mutableStateMapOf(
        *getSearchOptions().map { it.title to "" }.toTypedArray()
    )
    private val stateMap = mutableStateMapOf<Any?, Any?>()

    override fun getSingleChoiceOptions(): List<MultiOptionFilter<T>> = filterSingleChoiceOptions
    override fun getMultiChoiceOptions(): List<MultiOptionFilter<T>> = filterMultiChoiceOptions
    override fun getBooleanOptions(): List<ListFilter<T, Boolean>> = filterBooleanOptions

    /**
     * Active means pending property changes, any set date bound, any checked multi-choice other
     * than the key "All", any single-choice value that is neither null nor "All", or any checked
     * boolean.
     */
    override fun updateHasActiveFilters() {
        setHasActiveFilters(
            getPendingChanges()
                    || getDateRanges().any { it.value.first != null || it.value.second != null }
                    || getMultiChoiceSelections().any { entry -> entry.value.any { it.value && it.key != "All" } }
                    || getSingleChoiceSelections().any { it.value != null && it.value != "All" }
                    || getBooleanSelections().any { it.value }
        )
    }

    override fun putSearchValue(title: String, searchValue: String) {
        getSearchValues()[title] = searchValue
        applyFilters()
    }

    override fun setItems(items: List<T>) {
        allItems.clear()
        allItems.addAll(items)
        sortItems()
        applyFilters()
    }

    /**
     * Passing true hides and disables the group, passing false shows and enables it; a title with
     * no matching option throws from first.
     */
    open fun setGroupEnabled(title: String, enabled: Boolean) {
        getMultiChoiceOptions().first { it.title == title }.visible = !enabled
        getMultiChoiceOptions().first { it.title == title }.enabled = !enabled
        applyFilters()
    }

    /**
     * An item is kept only if it passes every group; within the boolean group one checked option
     * that matches is enough, and with nothing checked the group passes every item.
     */
    open fun applyFilters() {
        // Filtering runs only while filtersOn is true; otherwise every item is shown
        // unchanged.
        super.setItems(
            if (filtersOn) allItems.filter { item ->
                // Every filter group is evaluated before the results are combined
                val matchesBoolean = getBooleanOptions().isEmpty() || getBooleanOptions().any { option ->
                    if (getBooleanSelections()[option.title] == true) {
                        option.filterItem(item, true)
                    } else {
                        getBooleanSelections().none { it.value }
                    }
                }

                val selectedFilter = getSelectedOption()?.filterItem
                // Passes when there is no property filter, when the item matches any active
                // property, or when there are no active properties or the filter is disabled.
                val matchesSelectedOption = selectedFilter == null
                        || getActiveProperties().any { selectedFilter(item, it) }
                        || !(getActiveProperties().isNotEmpty() && getSelectedOption()?.enabled == true)

                // A title with no stored range passes, and the whole group passes when no bound is
                // set anywhere.
                val matchesDateRanges = getDateRangeOptions().all { option ->
                    val range = getDateRanges()[option.title]
                    range == null || option.filterItem(item, range)
                } || getDateRanges().none { it.value.first != null || it.value.second != null }

                val matchesSearch = getSearchOptions().all { option ->
                    option.filterItem(item, getSearchValues()[option.title] ?: "")
                } || getSearchValues().all { it.value.isBlank() }

                // Disabled options are skipped; a null selection is passed to the filter as an
                // empty string.
                val matchesSingleChoice = getSingleChoiceOptions().all { option ->
                    !option.enabled || option.filterItem(item, getSingleChoiceSelections()[option.title] ?: "")
                } || getSingleChoiceSelections().all { it.value == null }

                // Per option: a disabled option passes; a title missing from the map fails; if
                // every choice is checked, including an empty map, it passes; else for {A=true,
                // B=false} the item must match A.
                val matchesMultiChoice = getMultiChoiceOptions().all { option ->
                    option.options.any { choice ->
                        val selections = getMultiChoiceSelections()[option.title] ?: return@any false
                        selections.all { it.value } || (selections[choice] == true && option.filterItem(item, choice))
                    } || !option.enabled
                }

                matchesBoolean && matchesSearch && matchesSingleChoice && matchesMultiChoice
                        && matchesDateRanges && matchesSelectedOption
            } else allItems
        )
    }

    /**
     * Returns the live master list, so changes made through it are not refiltered until
     * applyFilters runs.
     */
    override fun getItems(): MutableList<T> = allItems

    // The items left after filtering, as the list shows them.
    fun getFilteredItems(): List<T> = visibleItems

    /**
     * Removes every matching item and goes through setItems, so the rest are re-sorted and
     * refiltered.
     */
    open fun removeItemOnPredicate(predicate: T.() -> Boolean) {
        val newList = allItems.toList().filterNot(predicate)
        setItems(newList)
    }

    open fun setPendingChanges(value: Boolean) {
        _hasPendingChanges.value = value
    }

    open fun setHasActiveFilters(value: Boolean) {
        _hasActiveFilters.value = value
    }

    // Appends the item when atEnd is set, otherwise puts it first
    override fun addItem(item: T, atEnd: Boolean) {
        // When a sort option exists, setItems re-sorts afterwards, so the final position follows
        // the sort rather than atEnd.
        if (atEnd) setItems(allItems.toList() + item) else setItems(listOf(item) + allItems.toList())
    }

    fun setItemWithPredicate(item: T, predicate: T.() -> Boolean) = updateRequest(item, predicate)

    /**
     * Replaces only the first match; the predicate must match some item, since the write otherwise
     * targets index -1.
     */
    open fun updateRequest(item: T, predicate: (T) -> Boolean) {
        val index = allItems.indexOfFirst(predicate)
        allItems[index] = item
        sortItems()
        applyFilters()
    }

    open fun sortItems() {
        // Only the first sort option is used; with none the current order is kept.
        val sort = listSortOptions.firstOrNull() ?: return
        val sortedList = sort.sortList.invoke(allItems)
        allItems.clear()
        allItems.addAll(sortedList)
    }

    /**
     * Sets the visible list without touching allItems, sorting or filters; the next applyFilters
     * overwrites it.
     */
    open fun replaceItemsDirectly(items: List<T>) {
        super.setItems(items)
    }

    open fun switchFilters(on: Boolean) {
        filtersOn = on
        applyFilters()
    }

    override fun getDateRangeOptions(): List<ListFilter<T, Pair<Date?, Date?>>> = filterDateRangeOptions

    override fun setBooleanSelection(title: String, isSelected: Boolean) {
        getBooleanSelections()[title] = isSelected
        applyFilters()
    }

    override fun setSingleChoiceSelection(title: String, value: String?) {
        getSingleChoiceSelections()[title] = value
        applyFilters()
    }

    override fun getActiveProperties(): MutableList<Listing> = activeProperties

    override fun addActiveProperty(property: Listing) {
        // Duplicates are found by externalId; the pending flag is still refreshed even when
        // nothing was added.
        if (getActiveProperties().any { it.externalId == property.externalId }.not()) {
            getActiveProperties().add(property)
            applyFilters()
        }
        setPendingChanges(getActiveProperties().isNotEmpty())
    }

    override fun setMultiChoiceSelection(title: String, selected: String, isSelected: Boolean) {
        // Only an existing choice key is changed; a title with no entry is stored as an empty map,
        // which the multi-choice check treats as all selected.
        getMultiChoiceSelections()[title] = getMultiChoiceSelections()[title]
            ?.mapValues { if (it.key == selected) isSelected else it.value }
            ?: emptyMap()
        applyFilters()
    }

    override fun getSingleChoiceSelections(): SnapshotStateMap<String, String?> = singleChoiceStates

    override fun getSearchOptions(): List<ListFilter<T, String>> = filterSearchOptions

    override fun getBooleanSelections(): SnapshotStateMap<String, Boolean> = booleanStates

    override fun getMultiChoiceSelections(): SnapshotStateMap<String, Map<String, Boolean>> = multiChoiceStates

    override fun getPendingChanges(): Boolean {
        return _hasPendingChanges.value
    }

    override fun hasSelections(): Boolean {
        // True if any boolean or multi-choice option is visible; other groups are not checked.
        if (getBooleanOptions().any { it.visible }) return true
        if (getMultiChoiceOptions().any { it.visible }) return true
        return false
    }

    override fun getSearchValues(): SnapshotStateMap<String, String> = searchTexts

    override fun getSelectedOption(): ListFilter<T, Listing>? = filterMultiPropertySelection

    override fun setDateRange(title: String, fromDate: Date?, toDate: Date?) {
        // A null argument keeps the existing bound, so a bound cannot be cleared here; unknown
        // titles are ignored, yet filters are still reapplied.
        getDateRanges()[title]?.let {
            getDateRanges()[title] = it.copy(
                first = fromDate ?: it.first,
                second = toDate ?: it.second,
            )
        }
        applyFilters()
    }

    override fun getDateRanges(): SnapshotStateMap<String, Pair<Date?, Date?>> = dateRanges

    override fun removeActiveProperty(property: Listing) {
        // Removal uses the Listing's equality, unlike addActiveProperty, which matches on
        // externalId.
        getActiveProperties().remove(property)
        applyFilters()
        setPendingChanges(getActiveProperties().isNotEmpty())
    }

    override fun getHasActiveFilters(): Boolean {
        return _hasActiveFilters.value
    }

    override fun selectAllMultiChoice(title: String) {
        // Every existing choice is marked true; a missing title becomes an empty map.
        getMultiChoiceSelections()[title] = getMultiChoiceSelections()[title]
            ?.mapValues { true }
            ?: emptyMap()
        applyFilters()
    }

}
