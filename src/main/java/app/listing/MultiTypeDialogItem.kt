package app.listing

import adapter.CheckableItemAdapter

/**
 * Model class representing a single attribute item for a dialog that is used to display a list of attributes to be selected.
 * Each attribute item defaults to type [DialogItemType.MULTI_CHOICE].
 *
 * @property title the text to be displayed for the attribute
 * @property type the type of the item view for the attribute
 * @property positionWithoutHeaders the position of the item not counting headers
 * @property customCallback an optional callback for the attribute
 * @property selected whether the attribute is selected
 */
data class MultiTypeDialogItem(
    val title: String,
    var type: DialogItemType = DialogItemType.MULTI_CHOICE,
    var positionWithoutHeaders: Int?,
    var customCallback: ((CheckableItemAdapter) -> Unit)? = null,
    var selected: Boolean = false
)
