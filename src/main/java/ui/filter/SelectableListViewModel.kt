package ui.filter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.a0_2

abstract class SelectableListViewModel<T: Any>(
    filterSearchOptionsNested: List<String>,
    filterSearchOptionsParent: List<String>,
    listSortOptions: List<String>,
    dispatcher: CoroutineDispatcher = a0_2.b()
) : AbstractFilterList<T>(
    filterSearchOptionsNested = filterSearchOptionsNested,
    filterSearchOptionsParent = filterSearchOptionsParent,
    listSortOptions = listSortOptions,
    dispatcher = dispatcher
)   {

    var selection = mutableMapOf<String, Boolean>()
        private set

    abstract fun keyOf(item: T): String

    /**
     * Incoming keys are reset to unselected. Keys from earlier lists stay in the map, and items
     * with equal keys share one entry.
     */
    override fun setItems(items: List<T>) {
        items.forEach {
            selection[keyOf(it)] = false
        }
        super.setItems(items)
    }

    fun selectItem(item: T) {
        selection[keyOf(item)] = true
    }

    fun deselectItem(item: T) {
        selection[keyOf(item)] = false
    }

    /**
     * Only keys already in the map change. selectItem on an unseen item adds a new key.
     */
    fun clearSelection() = selection.replaceAll { _, _ -> false }

    fun selectAll() = selection.replaceAll { _, _ -> true }

}
