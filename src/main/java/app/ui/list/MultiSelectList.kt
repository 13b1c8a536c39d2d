/*
 * Adapts a list of any item type to MultiSelectState, which works only with string ids. Each
 * item's id and label come from the two mapping lambdas. Selection changes go to the caller's
 * callbacks and are not stored here, so the selected snapshot taken at construction stays the same
 * after select or deselect.
 */
package app.ui.list

class MultiSelectList<T>(
    name: String,
    private val items: List<T>,
    selected: List<T?>,
    private val internalValueForItem: T.() -> String,
    private val displayValueForItem: T.() -> String,
    private val isSelected: T.(String) -> Boolean,
    private val selectItem: (T) -> Unit,
    private val unselectItem: (T) -> Unit,
    selectAll: () -> Unit,
    selectNone: () -> Unit,
    val withSearch: Boolean = true,
    override val canSelectMultiple: Boolean = true,
) : MultiSelectState {
    override val title: String = name
    /**
     * Null entries are dropped, so selectedIds only returns ids of non-null items.
     */
    private val selected: List<T> = selected.filterNotNull()
    private val selectAllItems = selectAll
    private val deselectAllItems = selectNone
    fun itemIds(): List<String> = items.map(internalValueForItem)
    override fun selectedIds(): List<String> = selected.map(internalValueForItem)

    override fun labelFor(id: String): String {
        return items.firstOrNull { internalValueForItem(it) == id }?.let(displayValueForItem).orEmpty()
    }

    override fun select(id: String) {
        // first throws NoSuchElementException when no item has this id, whereas labelFor returns
        // an empty string in that case.
        selectItem(items.first { internalValueForItem(it) == id })
    }

    override fun deselect(id: String) {
        unselectItem(items.first { internalValueForItem(it) == id })
    }

    override fun isAllSelected(): Boolean {
        // Compares counts only, e.g. 3 selected ids against 3 items gives true.
        return selectedIds().count() == itemIds().count()
    }

    override fun selectAll() {
        selectAllItems()
    }

    override fun deselectAll() {
        deselectAllItems()
    }

    /**
     * Results keep the order of items; a blank search (the sheet's empty search box) keeps them all.
     */
    override fun search(search: String): List<String> {
        return items.filter {
            // isSelected receives the search text here and serves as the match test for each item.
            search.isBlank() || isSelected(it, search)
        }.map(internalValueForItem)
    }
}
