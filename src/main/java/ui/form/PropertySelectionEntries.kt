/*
 * Three composables that each show a labelled button summarising chosen listings and open a
 * PropertyOrOrgSelector picker when tapped. Each keeps its own remembered open flag: the button
 * click sets it true, and the picker's dismiss or select callbacks clear it. The caller owns the
 * selection, passing it in as selectedItems and changing it only through the select and deselect
 * callbacks. PropertySelectionEntry reuses the multi variant in its close-on-pick mode.
 */
package ui.form

import account.getAccount
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.format.LocaleTerms
import app.model.Listing
import filters.ExpenseFilterOptions
import font.FontFamily
import options.OptionsDefaults
import textfield.SplitOptionDefaults
import textfield.TextFieldColors
import ui.typography.defaultFontFamily
import ui.theme.ColorTokens

/**
 * Turns the optional single property into a list of zero or one item and passes isEnabled = false,
 * so the picker closes after the first pick and the button shows that listing's upper-cased short
 * address.
 */
@Composable
fun PropertySelectionEntry(onPropertySelect: (Listing) -> Unit,
                           property: Listing? = null,
                           fontFamily: FontFamily = defaultFontFamily(),
                           colors: TextFieldColors = SplitOptionDefaults.textFieldColors(
                               backgroundColor = ColorTokens.primary(),
                               focusedIndicatorColor = Color.Transparent,
                               disabledIndicatorColor = Color.Transparent,
                               unfocusedIndicatorColor = Color.Transparent,
                               placeholderColor = ColorTokens.onPrimary(),
                               leadingIconColor = ColorTokens.surfaceVariant(),
                               trailingIconColor = ColorTokens.surfaceVariant()
                           )) {
    MutliPropertySelectionEntry(onPropertySelect = {
        onPropertySelect(it)
    },
        selectedItems = if (property != null) listOf(property) else emptyList(),
        fontFamily = fontFamily,
        colors = colors,
        isEnabled = false)

}

/**
 * Always offers the current account's orgs as picker items. When isEnabled is true the picker
 * stays open across picks (allowSingleSelection = true) and the button text is empty. When it is
 * false the picker closes on each pick.
 */
@Composable
fun MutliPropertySelectionEntry(onPropertySelect: (Listing) -> Unit,
                                onPropertyDeselect: (Listing) -> Unit = {},
                                selectedItems: List<Listing> = emptyList(),
                                fontFamily: FontFamily = defaultFontFamily(),
                                colors: TextFieldColors = SplitOptionDefaults.textFieldColors(
                                    backgroundColor = ColorTokens.primary(),
                                    focusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    placeholderColor = ColorTokens.onPrimary()
                                ),
                                isEnabled:Boolean = true,
                                modifier: Modifier = OptionsDefaults.from(ExpenseFilterOptions.default()))
{
    // Held with remember, so it resets to false whenever this composable leaves composition.
    var isMultiSelectionOpen by remember{ mutableStateOf(false)}
    if (isMultiSelectionOpen) {
        // Read from getAccount on every recomposition while the picker is open.
        val organisations = getAccount().orgs
        PropertyOrOrgSelector(
            items = organisations,
            title = "Select property",
            onDismiss = { isMultiSelectionOpen = false },
            onPropertySelect = { property ->
                onPropertySelect(property)
                if (!isEnabled) {
                    // Closes only in the one-pick mode; otherwise the user keeps toggling until
                    // they dismiss.
                    isMultiSelectionOpen = false
                }
            },
            onPropertyDeselect = { property ->
                onPropertyDeselect(property)
            },
            selectedItems = selectedItems,
            allowSingleSelection = isEnabled
        )
    }

    // The trailing elvis covers an empty list and a null shortAddress, so buttonText is never
    // null.
    val defaultText = (if (!isEnabled) selectedItems.firstOrNull()?.shortAddress()?.uppercase() else "") ?: ""

    TextViewButtonAction(label = "Select property",
        onClick = {
            isMultiSelectionOpen = true
        },
        buttonText = defaultText,
        colors = colors,
        fontFamily = fontFamily,
        modifier = modifier)
}

/**
 * Generic variant with caller-supplied items and title. allowSinglePropertySelection keeps the
 * picker open after each selection, and the remaining flags and callbacks pass straight through to
 * the picker.
 */
@Composable
fun PropertyOrOrgSelectionEntry(
    fontFamily: FontFamily = defaultFontFamily(),
    onPropertySelect: (Listing) -> Unit,
    onPropertyDeselect: ((Listing) -> Unit)? = null,
    selectedItems: List<Listing>,
    items: List<Listing>,
    title: String,
    onDismiss: (() -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    allowMultiPropertySelection: Boolean = false,
    allowSinglePropertySelection: Boolean = false,
    isEnabled: Boolean = true,
    colors: TextFieldColors = SplitOptionDefaults.textFieldColors(
        backgroundColor = ColorTokens.primary(),
        focusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        placeholderColor = ColorTokens.onPrimary(),
        leadingIconColor = ColorTokens.surfaceVariant(),
        trailingIconColor = ColorTokens.surfaceVariant()
    ),
    modifier: Modifier = OptionsDefaults.from(ExpenseFilterOptions.default()),
    enableClear: Boolean = true,
    isClearEnabled: Boolean = true,
    isSearchEnabled: Boolean = true,
    onAddNewOption: (() -> Unit)? = null,
    createNewOptionLabel: (() -> Unit)? = null){

    var isSelectionOpen by remember { mutableStateOf(false) }

    // Stays null when no onDismiss is given, so the picker then receives no onDismissAction. The
    // picker's own onDismiss below always closes it either way.
    var finalOnDismiss:(() -> Unit)? = null
    if (onDismiss != null) {
        // Runs the caller's handler first, then closes only when the keep-open mode is off,
        // mirroring onPropertySelect.
        finalOnDismiss = { onDismiss(); if (!allowSinglePropertySelection) isSelectionOpen = false }
    }


    if (isSelectionOpen) {
        PropertyOrOrgSelector(
            items = items,
            title = title,
            onDismiss = { isSelectionOpen = false },
            onPropertySelect = { property ->
                onPropertySelect(property)
                if (!allowSinglePropertySelection) isSelectionOpen = false
           },
            onPropertyDeselect = onPropertyDeselect,
            allowSingleSelection = allowSinglePropertySelection,
            allowMultiSelection = allowMultiPropertySelection,
            onClear = onClear,
            enableClear = enableClear,
            selectedItems = selectedItems,
            onAddNewOption = onAddNewOption,
            createNewOptionLabel = createNewOptionLabel,
            onDismissAction = finalOnDismiss,
            isEnabled = isEnabled,
            isSearchEnabled = isSearchEnabled
        )
    }
    // With multi-selection on, for example, this is the organisation word followed by ", " when
    // anything is selected, or the bare word when nothing is.
    val prefix = if (allowMultiPropertySelection) LocaleTerms.getOrganisationWord() + (if (selectedItems.isNotEmpty()) ", " else "") else ""
    // For example, with 5 items: 1 selected gives "A", 3 gives "A +2", 5 gives "All properties"
    // and 0 gives "". When items and selectedItems are both empty, their sizes match, so the
    // result is "All properties".
    var displayText = if (selectedItems.size == 1) {
        selectedItems.firstOrNull()?.shortAddress() ?: ""
    } else {
        if (selectedItems.size == items.size) "All properties"
        else selectedItems.firstOrNull()?.let { it.shortAddress() + (if (selectedItems.size > 1) " +${selectedItems.size - 1}" else "") } ?: ""
    }
    displayText = "$prefix$displayText"

    // isClearEnabled goes to the button, while enableClear and onClear go to the picker; they are
    // separate switches.
    TextViewButtonAction(label = "Select property", onClick = {
        isSelectionOpen = true
    }, buttonText = displayText,
        colors = colors,
        fontFamily = fontFamily,
        isClearEnabled = isClearEnabled,
        modifier = modifier)
}
