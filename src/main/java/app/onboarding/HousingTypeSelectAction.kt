/*
 * Turns a tapped item back into the UnitRange entry whose display name equals the item title and
 * passes that entry to onSelected.
 */
package app.onboarding

import app.ui.form.FormIconItem
import app.ui.form.UnitRange

class HousingTypeSelectAction(private val onSelected: (UnitRange) -> Unit) : (FormIconItem) -> Unit {
    fun onSelect(item: FormIconItem) {
        // If no entry matches, first throws NoSuchElementException and onSelected is never called.
        val type = UnitRange.entries.first { it.displayName == item.title }
        onSelected(type)
    }

    override fun invoke(item: FormIconItem) {
        onSelect(item)
    }
}
