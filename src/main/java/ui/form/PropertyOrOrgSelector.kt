/*
 * Two composables show a ListDialog of properties with each one's units nested beneath it, backed
 * by a Koin-provided list view model that holds the items, the visible subset that filterOptions
 * narrows and a selection map. Each one seeds the view model once: it sets the top-level rows,
 * clears any selection, then marks the preselected entries. When showFilter is false, a row tap
 * just forwards the item to onPropertySelect. In filter mode a tap toggles the row in the view
 * model and reports a deselection through onUnitSelect and a selection through onPropertySelect.
 * The first works on Listing, reading parent and unitsArrayList, while the second pairs each
 * Property with its units and keys selection by the id's string.
 */
package ui.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.format.LocaleTerms
import app.model.Listing
import app.onboarding.PropertyListViewModel
import app.onboarding.UnitListViewModel
import app.ui.list.ListDialog
import app.ui.property.orgSelectionListItem
import app.ui.property.propertySelectionListItemWithAddress
import app.ui.property.selectAllListItem
import app.ui.property.unitAddressSelectionListItem
import app.ui.property.unitSelectionListItem
import com.valsaria.landlordstudio.data.model.Property
import org.koin.androidx.compose.koinViewModel
import ui.filter.filterOptions

/**
 * Lets the user select properties or their units from within one scrollable list. Only the
 * top-level [items] are listed, with their units beneath them, and the [selectedItems] are
 * preselected.
 */
@Composable
fun PropertyOrOrgSelector(
    onPropertySelect: (Listing) -> Unit,
    onUnitSelect: ((Listing) -> Unit)? = null,
    selectedItems: List<Listing>,
    items: List<Listing>,
    title: String,
    onClearAll: (() -> Unit)? = null,
    onSelectAll: (() -> Unit)? = null,
    showSelectAll: Boolean = false,
    showFilter: Boolean = false,
    onSecondary: (() -> Unit)? = null,
    onSecondaryFilter: (() -> Unit)? = null,
    multiUnit: Boolean = true,
    allowMulti: Boolean = true,
    expandedByDefault: Boolean = true,
    close: () -> Unit
) {
    val viewModel = koinViewModel<UnitListViewModel>()
    // The constant null key makes this run only when the selector first enters composition, so
    // later changes to items or selectedItems are not reloaded into the view model.
    LaunchedEffect(null) {
        viewModel.setItems(
            items.filter { it.parent == null }
                .sortedBy { it.shortAddress() }
        )

        // Clearing comes before the loop so that only selectedItems end up marked, whatever the
        // view model held before.
        viewModel.clearSelection()

        selectedItems.forEach {
            viewModel.selectItem(it)
        }
    }

    // This is the same condition that guards the select-all row below, so the secondary text
    // appears exactly when that row does.
    val secondaryText = if (onClearAll != null && allowMulti) listOf(LocaleTerms.agreementWord) else null
    val visibleItems = viewModel.visibleItems

    // Offers to deselect everything once all items are selected, otherwise to select everything
    val onFilter: (@Composable RowScope.() -> Unit)? = if (!showFilter) {
        // The choice compares the sizes of the passed-in lists, not the view model's map; for
        // example, 3 selected of 3 items gives Deselect All, while 2 of 3 gives Select All, and
        // with no matching callback there is no button.
        null
    } else if (selectedItems.size == items.size && onSecondaryFilter != null) {
        {
            // The view model is updated before the caller's callback, so the row checkmarks and
            // the caller's state both change on one tap.
            TextButton(onClick = {
                viewModel.deselectAll()
                onSecondaryFilter()
            }) {
                Text(text = "Deselect All")
            }
        }
    } else if (selectedItems.size != items.size && onSecondary != null) {
        {
            TextButton(onClick = {
                viewModel.selectAll()
                onSecondary()
            }) {
                Text(text = "Select All")
            }
        }
    } else {
        null
    }

    // Any item pick closes the dialog through close; the selection itself is reported by the row
    // click handlers.
    ListDialog(
        items = visibleItems,
        onItemSelect = close,
        title = title,
        onFilter = onFilter,
        secondaryText = secondaryText,
        filters = {
            Box(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                filterOptions(viewModel = viewModel)
            }
        },
        advancedFilter = { extraTitle ->
            Column {
                // The select-all row needs both multi-selection and a clear callback.
                if (allowMulti && onClearAll != null) {
                    selectAllListItem(showFilter, showSelectAll) {
                        // Outside filter mode the row only clears. In filter mode showSelectAll
                        // picks select or clear, and if onSelectAll is null the tap does nothing.
                        if (!showFilter) {
                            onClearAll()
                        } else onSelectAll?.let { onSelectAll ->
                            if (showSelectAll) onSelectAll() else onClearAll()
                        }
                    }
                }
            }
        },
        onItem = { property ->
            var expandedState by remember { mutableStateOf(expandedByDefault) }
            orgSelectionListItem(
                property,
                { expandedState = it },
                showFilter,
                viewModel.selectionMap[property.id] ?: false,
                multiUnit,
                expandedByDefault
            ) {
                // In filter mode a selected property is deselected and sent to onUnitSelect, and
                // an unselected one is selected and sent to onPropertySelect. If onUnitSelect is
                // null, filter-mode taps do nothing.
                if (!showFilter) {
                    onPropertySelect(property)
                } else onUnitSelect?.let { onUnitSelect ->
                    if (viewModel.selectionMap[property.id] == true) {
                        viewModel.deselectItem(property)
                        onUnitSelect(property)
                    } else {
                        viewModel.selectItem(property)
                        onPropertySelect(property)
                    }
                }
            }

            if (expandedState) {
                // Units are re-sorted by shortAddress on every composition of an expanded row,
                // with a divider placed before each unit.
                property.unitsArrayList.sortedBy { it.shortAddress() }.forEach { unit ->
                    HorizontalDivider()
                    unitSelectionListItem(
                        unit,
                        showFilter,
                        viewModel.selectionMap[unit.id] == true
                    ) {
                        // Unit taps follow the same toggle rules as the property row above, using
                        // the unit's own id in the selection map.
                        if (!showFilter) {
                            onPropertySelect(unit)
                        } else onUnitSelect?.let { onUnitSelect ->
                            if (viewModel.selectionMap[unit.id] == true) {
                                viewModel.deselectItem(unit)
                                onUnitSelect(unit)
                            } else {
                                viewModel.selectItem(unit)
                                onPropertySelect(unit)
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * Shows the same nested selection dialog for Property values, but with no header select/deselect
 * button, expansion always starting open, and unit rows that react only outside filter mode. The
 * view model's rows are pairs of a top-level property and its units, and selection is looked up by
 * the property id converted to a string.
 */
@Composable
fun PropertyOrOrgSelectorNew(
    onPropertySelect: (Property) -> Unit,
    onUnitSelect: ((Property) -> Unit)? = null,
    selectedItems: List<Property>,
    items: List<Property>,
    title: String,
    onClearAll: (() -> Unit)? = null,
    onSelectAll: (() -> Unit)? = null,
    showSelectAll: Boolean = false,
    showFilter: Boolean = false,
    multiUnit: Boolean = true,
    allowMulti: Boolean = true,
    close: () -> Unit
) {
    val viewModel = koinViewModel<PropertyListViewModel>()
    LaunchedEffect(null) {
        // Only solo or multi-unit properties become top-level rows, each paired with the units
        // that getUnits finds in the same items list.
        viewModel.setItems(
            items.filter { it.isSoloProperty || it.isMultiUnit }
                .map {  it to it.getUnits(items) }
        )

        viewModel.clearSelection()

        selectedItems.forEach {
            // Each preselected Property is wrapped with an empty unit list to match the pair type
            // the view model stores.
            viewModel.selectItem(it to emptyList())
        }
    }

    val visibleItems = viewModel.visibleItems
    // This is the same condition as the select-all row guard below.
    val secondaryText = if (onClearAll != null && allowMulti) listOf(LocaleTerms.agreementWord) else null

    ListDialog(
        items = visibleItems,
        onItemSelect = close,
        title = title,
        secondaryText = secondaryText,
        filters = {
            Box(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                filterOptions(viewModel = viewModel)
            }
        },
        advancedFilter = { extraTitle ->
            Column {
                if (allowMulti && onClearAll != null) {
                    // Unlike the Listing version, the showSelectAll flag is not passed to the row
                    // here; it only steers which callback a filter-mode tap runs.
                    selectAllListItem(showFilter) {
                        if (!showFilter) {
                            onClearAll()
                        } else onSelectAll?.let { onSelectAll ->
                            if (showSelectAll) onSelectAll() else onClearAll()
                        }
                    }
                }
            }
        },
        onItem = { property ->
            var expandedState by remember { mutableStateOf(true) }
            propertySelectionListItemWithAddress(
                property.first,
                { expandedState = it },
                showFilter,
                viewModel.selectionMap[property.first.id.toString()] ?: false,
                multiUnit
            ) {
                // The filter-mode toggle passes the whole pair to the view model but only the
                // Property to the callbacks.
                if (!showFilter) {
                    onPropertySelect(property.first)
                } else onUnitSelect?.let { onUnitSelect ->
                    if (viewModel.selectionMap[property.first.id.toString()] == true) {
                        viewModel.deselectItem(property)
                        onUnitSelect(property.first)
                    } else {
                        viewModel.selectItem(property)
                        onPropertySelect(property.first)
                    }
                }
            }

            if (expandedState) {
                // Units without an address sort by a null key, and Kotlin's sortedBy puts null
                // keys first.
                property.second.sortedBy { it.address?.formattedAddress() }.forEach { unit ->
                    HorizontalDivider()
                    unitAddressSelectionListItem(
                        unit,
                        showFilter,
                        viewModel.selectionMap[unit.id.toString()] == true
                    ) {
                        // In filter mode a unit tap has no effect here; otherwise the unit goes to
                        // onPropertySelect.
                        if (!showFilter) {
                            onPropertySelect(unit)
                        }
                    }
                }
            }
        },
    )
}
