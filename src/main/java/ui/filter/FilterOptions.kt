/*
 * Renders a search-and-filter bar whose options and current values are read from a FilterActions
 * object on every composition, with every user change written back through its setters. When
 * filterEnabled is false it lays out a column holding an always-enabled search field and a
 * scrolling row of toggle chips for the boolean options. When filterEnabled is true it lays out a
 * row whose search field stays disabled until its leading icon activates it, plus a filter chip
 * that flips a local expanded flag. That flag drives FilterBottomSheet, and dismissing the sheet
 * resets the flag and asks the view model to recompute its active-filter status. Entered text
 * lives in the view model, while the expanded and active flags are remembered locally.
 */
package ui.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ui.form.Chip
import ui.theme.FilterBadge
import ui.theme.SearchFieldBackground
import ui.theme.SearchPlaceholder
import ui.theme.ChipHeight
import androidx.compose.material.TextField
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ui.typography.LabelTextStyle

/**
 * The default modifier carries bottom padding, so passing another modifier drops it. The shape
 * parameter only reaches the first layout's field, because the second layout hardcodes
 * CircleShape. The label and initiallyActive parameters only affect the filterEnabled layout.
 */
@Composable
fun FilterOptions(
    viewModel: FilterActions,
    modifier: Modifier = Modifier.padding(bottom = 16.dp),
    filterEnabled: Boolean = false,
    onActiveChange: (Boolean) -> Unit = {},
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = SearchFieldBackground,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = SearchPlaceholder
    ),
    label: String? = null,
    initiallyActive: Boolean = false,
    shape: Shape = CircleShape,
    ) {

    // Going by the code, searchList holds the boolean chip options, itemsMap their selection flags
    // keyed by title, filterItems the search options and titles the entered texts keyed by title.
    val searchList = viewModel.getBooleanOptions()
    val itemsMap = viewModel.getBooleanSelections()
    val filterItems = viewModel.getSearchOptions()
    val titles = viewModel.getSearchValues()

    if (!filterEnabled) {
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {

            // The search field is only shown when there is exactly one search filter
            if (filterItems.isNotEmpty() && (filterItems.size < 2)) {

                val item = filterItems.first()

                // A title with no entry yields null, which is shown as an empty string below.
                val text = titles[item.title]

                // The field is controlled: each keystroke goes straight to the view model, and the
                // shown text comes back through titles on a later composition.
                TextField(
                    onValueChange = {
                        viewModel.putSearchValue(item.title, it)
                    },
                    value = text ?: "",
                    maxLines = 1,
                    placeholder = { Text("Search") },
                    colors = colors,
                    shape = shape,
                    leadingIcon = {
                        Icon(
                            item.icon ?: Icons.Default.Search,
                            contentDescription = "Search"
                        )
                    },
                )
            }

            if (searchList.isNotEmpty()) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip whose title has no entry in itemsMap is treated as unselected.
                    itemsIndexed(searchList) { index, labels ->

                        val isSelected = itemsMap[labels.title] ?: false

                        // setBooleanSelection receives whatever value Chip passes to its
                        // callbacks, with true on select and false on unselect.
                        Chip(
                            leadingIcon = labels.icon?.let { rememberVectorPainter(it) },
                            item = labels.title,
                            selected = isSelected,
                            onSelected = {
                                viewModel.setBooleanSelection(it, true)
                            },
                            onUnselected = {
                                viewModel.setBooleanSelection(it, false)
                            }
                        )
                    }
                }
            }
        }

    } else {

        // This is declared outside the single-search branch because the bottom sheet at the end
        // reads it even when no search field is shown.
        var expanded by remember { mutableStateOf(false) }

        if (filterItems.isNotEmpty() && (filterItems.size < 2)) {

            // The field is disabled while active is false, so the user must tap the leading icon
            // before typing.
            var active: Boolean by remember { mutableStateOf(initiallyActive) }
            val focusRequester = remember { FocusRequester() }
            val focusManager = LocalFocusManager.current

            val item = filterItems.first()

            Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                if (label != null) {
                    // The label animates out once the field becomes active, leaving the space to
                    // the field.
                    AnimatedVisibility(visible = !active) {
                        Text(label, style = LabelTextStyle)
                    }
                }

                val text = titles[item.title]

                // weight(1f) lets the field take whatever width remains between the label and the
                // filter chip.
                TextField(
                    modifier = Modifier.weight(1f).align(Alignment.CenterVertically).focusRequester(focusRequester),
                    onValueChange = {
                        viewModel.putSearchValue(item.title, it)
                    },
                    value = text ?: "",
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        focusManager.clearFocus()
                        val currentText = viewModel.getSearchValues()[item.title]
                        if (currentText == null || currentText.isBlank()) {
                            // The search key always clears focus. Only when the stored text is
                            // null or blank does it also collapse the field and report false.
                            active = false
                            onActiveChange(false)
                        }
                    }),
                    maxLines = 1,
                    placeholder = { Text("Search") },
                    colors = colors,
                    enabled = active,
                    singleLine = true,
                    shape = CircleShape,
                    leadingIcon = {
                        Crossfade(targetState = active) { isActive ->
                            Icon(
                                if (!isActive) item.icon ?: Icons.Default.Search else Icons.Default.Close,
                                contentDescription = "Filter",
                                modifier = Modifier.clickable {
                                    // Tapping the icon acts in two stages: if text is present it
                                    // is cleared and active stays as it was; otherwise active is
                                    // toggled. With initiallyActive false, the first tap on an
                                    // empty field makes it true and a second tap makes it false.
                                    // With initiallyActive true, !active || true is always true,
                                    // so this icon can never deactivate the field.
                                    val currentText = viewModel.getSearchValues()[item.title]
                                    if (currentText != null && !currentText.isBlank()) {
                                        // First tap clears the entered text
                                        viewModel.putSearchValue(item.title, "")
                                    } else {
                                        // Stays active when it started active
                                        active = !active || initiallyActive
                                        // Focus is cleared on deactivation so it does not stay on
                                        // a field that is about to become disabled.
                                        if (!active) {
                                            focusManager.clearFocus()
                                        }
                                        onActiveChange(active)
                                    }
                                }
                            )
                        }
                    },
                )

                // The gap before the filter chip only exists while the field is active.
                AnimatedVisibility(visible = active) {
                    Spacer(Modifier.width(8.dp))
                }

                // The filter chip appears only if the view model reports selections or at least
                // one single-choice option is visible.
                if (viewModel.hasSelections() || viewModel.getSingleChoiceOptions().any { it.visible }) {
                    // remember keeps one lambda instance across compositions. It ignores the
                    // String that Chip passes and just flips expanded, so both select and unselect
                    // toggle the sheet.
                    val onFilterChipClick: (String) -> Unit = remember { { expanded = !expanded } }

                    Box {
                        Chip(
                            modifier = Modifier.height(ChipHeight),
                            leadingIcon = rememberVectorPainter(Icons.Default.FilterList),
                            item = "",
                            selected = expanded,
                            shape = CircleShape,
                            padding = PaddingValues(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                            onSelected = onFilterChipClick,
                            onUnselected = onFilterChipClick
                        )
                        // getHasActiveFilters is refreshed by updateHasActiveFilters when the
                        // sheet is dismissed, so the badge reflects the state as of the last
                        // close.
                        if (viewModel.getHasActiveFilters()) {
                            Badge(Modifier.align(Alignment.TopEnd), backgroundColor = FilterBadge)
                        }
                    }
                }
            }
        }

        // The sheet is placed in this layout regardless of the single-search branch, and expanded
        // decides whether it is shown. Its dismiss callback closes it and then recomputes the flag
        // the badge reads.
        FilterBottomSheet(viewModel, expanded) {
            expanded = false
            viewModel.updateHasActiveFilters()
        }
    }
}
