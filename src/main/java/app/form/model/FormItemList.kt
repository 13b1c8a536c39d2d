/*
 * Builds the entry list for a multi-type dialog from category names, each starting as a
 * multi-choice item that carries its position, then lets callers insert titles and retype entries
 * in place. Every index argument passes through resolveIndex, so negative values address items
 * from the end.
 */
package app.form.model

import adapter.CheckableItemAdapter
import app.listing.DialogItemType
import app.listing.MultiTypeDialogItem

class FormItemList(expenseCategoriesList: Array<CharSequence>) {
    val items: MutableList<MultiTypeDialogItem> = expenseCategoriesList
        .mapIndexed { index, name ->
            MultiTypeDialogItem(
                name.toString(),
                DialogItemType.MULTI_CHOICE,
                index
            )
        }
        .toMutableList()

    // Negative indices count back from the end of the list.
    private fun resolveIndex(index: Int): Int = if (index < 0) {
        // With 10 items, -2 resolves to 8.
        index + items.size
    } else {
        index
    }

    fun addTitle(index: Int, title: String) {
        // The index is resolved before inserting, so -1 places the title before the current last
        // item, and every later item shifts one position.
        val actualIndex = resolveIndex(index)
        items.add(
            actualIndex,
            MultiTypeDialogItem(
                title,
                DialogItemType.TITLE,
                null
            )
        )
    }

    fun setCustom(index: Int, customCallback: ((CheckableItemAdapter) -> Unit)?) {
        val actualIndex = resolveIndex(index)
        items[actualIndex].type = DialogItemType.CUSTOM
        items[actualIndex].customCallback = customCallback
    }

    fun setSingleChoiceRange(start: Int, end: Int) {
        val actualStart = resolveIndex(start)
        val actualEnd = resolveIndex(end)

        // Both ends are inclusive; if start resolves past end, the loop does nothing.
        for (index in actualStart..actualEnd) {
            items[index].type = DialogItemType.SINGLE_CHOICE
        }
    }
}
