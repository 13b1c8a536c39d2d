package app.ui.list

/** One list of options in a multi-select modal, addressed by option id (as MultiSelectList implements it). */
interface MultiSelectState {
    val title: String
    val canSelectMultiple: Boolean
    fun selectedIds(): List<String>
    fun labelFor(id: String): String
    fun select(id: String)
    fun deselect(id: String)
    fun isAllSelected(): Boolean
    fun selectAll()
    fun deselectAll()
    fun search(search: String): List<String>
}
