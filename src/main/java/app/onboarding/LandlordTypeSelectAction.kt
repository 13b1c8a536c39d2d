/*
 * Turns a tapped item back into the LandlordType entry whose display name equals the item title
 * and forwards that entry to onSelected.
 */
package app.onboarding

import app.ui.form.FormIconItem
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType

class LandlordTypeSelectAction(private val onSelected: (LandlordType) -> Unit) : (FormIconItem) -> Unit {
    fun onSelect(item: FormIconItem) {
        // If no entry matches, first throws NoSuchElementException and onSelected is never called.
        val type = LandlordType.entries.first { it.displayName == item.title }
        onSelected(type)
    }

    override fun invoke(item: FormIconItem) {
        onSelect(item)
    }
}
