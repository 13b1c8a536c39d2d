package app.ui.list

data class MultiSelectList(
    override val title: String,
    private val items: List<Any>,
    private val selected: List<Any>,
    private val itemToId: (Any) -> String,
    private val itemToString: (Any) -> String,
    private val searchItem: (Any, String) -> Boolean,
    private val selectItem: (Any) -> Unit,
    private val deselectItem: (Any) -> Unit,
    private val selectAllItems: () -> Unit,
    private val deselectAllItems: () -> Unit,
    override val canSelectMultiple: Boolean = true,
) : MultiSelectState {
    fun itemIds(): List<String> = items.map(itemToId)
    override fun selectedIds(): List<String> = selected.map(itemToId)

    override fun labelFor(id: String): String {
        return items.firstOrNull { itemToId(it) == id }?.let(itemToString).orEmpty()
    }

    override fun select(id: String) {
        // Throws NoSuchElementException for an id not in items, whereas labelFor returns an empty
        // string.
        selectItem(items.first { itemToId(it) == id })
    }

    override fun deselect(id: String) {
        deselectItem(items.first { itemToId(it) == id })
    }

    override fun isAllSelected(): Boolean {
        // Compares sizes only, e.g. 3 selected of 3 items is true; no items and nothing selected
        // is also true.
        return selectedIds().count() == itemIds().count()
    }

    override fun selectAll() {
        selectAllItems()
    }

    override fun deselectAll() {
        deselectAllItems()
    }

    /**
     * Results keep the order of items.
     */
    override fun search(search: String): List<String> {
        return items.filter {
            searchItem(it, search)
        }.map(itemToId)
    }
}
