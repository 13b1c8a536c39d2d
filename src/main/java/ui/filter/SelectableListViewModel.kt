/*
 * Tracks a per-item selection flag, keyed by the string id of each item, on top of the filtering
 * and sorting in `AbstractFilterList`. The subclass supplies the id, child list and rebuild hooks,
 * which are wired into the parent's `getChildren` and `selectMatch`. New items are registered as
 * unselected before being passed up.
 */
package ui.filter

import app.listing.ListFilter
import app.listing.ListSort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class SelectableListViewModel<T: Any, C : Any>(
    itemFilters: List<ListFilter<Pair<T, C>, String>>,
    nestedFilters: List<ListFilter<T, String>>,
    sorts: List<ListSort<T>>,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractFilterList<T, C>(
    filterSearchOptionsNested = itemFilters,
    filterSearchOptionsParent = nestedFilters,
    sortOptions = sorts,
    dispatcher = dispatcher
)   {

    var selection = mutableMapOf<String, Boolean>()
        private set

    // Single selection unless turned on: selecting an item then clears the others.
    private var multiSelect = false

    fun setMultiSelect(value: Boolean) {
        multiSelect = value
    }

    abstract fun T.propertyIdOf(): String

    abstract fun T.propertyItems(): List<C>

    abstract fun T.withNestedItems(nestedList: List<C>): T

    private fun keyOf(item: T): String = item.propertyIdOf()

    override fun T.getChildren(): List<C> = propertyItems()

    override fun T.selectMatch(activeChildren: List<C>): T? = withNestedItems(activeChildren)

    /**
     * Keys of the new items are reset to false, so resubmitting an item deselects it. Keys from
     * earlier lists that are absent here stay in the map.
     */
    override fun setItems(items: List<T>) {
        items.forEach {
            selection[keyOf(it)] = false
        }
        super.setItems(items)
    }

    fun selectItem(item: T) {
        // For example, with A selected in single mode, selecting B leaves A false and B true.
        if (!multiSelect) clearSelection()
        selection[keyOf(item)] = true
    }

    fun deselectItem(item: T) {
        selection[keyOf(item)] = false
    }

    fun clearSelection() = selection.replaceAll { _, _ -> false }

    /**
     * Only keys already in the map are flipped. An item first selected later is added by
     * `selectItem`.
     */
    fun selectAll() = selection.replaceAll { _, _ -> true }

}
