/*
 * Renders the landlord type choices through FormIconToggle.formIconToggleGroup, marks the item
 * whose title equals the current type's display name, and routes taps through a remembered
 * LandlordTypeSelectAction to onSelected.
 */
package app.onboarding

import app.ui.form.FormIconItem
import app.ui.radio.FormIconToggle
import androidx.compose.runtime.Composer
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType
import x.h_2

class LandlordTypeFormEntry(
    private val list: List<FormIconItem>,
    private val onSelected: (LandlordType) -> Unit,
    private val type: LandlordType?
) : Function3<h_2, Composer, Int, Unit> {
    override fun invoke(entryScope: h_2, composable: Composer, i: Int) {
        // The body runs unless the flags masked with 0x51 equal 0x10 while the composer is
        // skipping; in that case the whole group is skipped.
        if ((i and 0x51) != 0x10 || !composable.skipping) {
            // This is null when no title matches, including when type is null and no item title is
            // null, so no item is shown as selected.
            val selectedItem = list.firstOrNull { it.title == type?.displayName }
            // Remembered selection handler, recreated when onSelected changes
            composable.startReplaceableGroup(1419234712)
            val selectionChanged = composable.changed(onSelected)
            var action = composable.rememberedValue()
            // While onSelected stays the same, the stored handler is reused, so the same instance
            // reaches the toggle group on every recomposition.
            if (selectionChanged || action == Composer.Empty) {
                action = LandlordTypeSelectAction(onSelected)
                composable.updateRememberedValue(action)
            }
            // The cast holds because this slot only ever stores a LandlordTypeSelectAction.
            val onSelect = action as (FormIconItem) -> Unit
            // This must pair with the startReplaceableGroup call above, or the composer's group
            // structure is left unbalanced.
            composable.endReplaceableGroup()
            FormIconToggle.formIconToggleGroup(list, selectedItem, onSelect, composable, 8, 0)
            return
        } else {
            composable.skipToGroupEnd()
        }
    }
}
