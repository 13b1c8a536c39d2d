/*
 * Dropdown and modal pickers built on Compose that show selections from caller-owned lists. The
 * caller holds the selected values and passes callbacks or a MultiSelectState. These composables
 * only read that state and report taps, keeping just open/closed flags, search text and
 * section-expanded flags in remembered state. MultiChoiceDropdown and SingleChoiceDropdown pair a
 * TextViewButtonAction trigger with a Material DropdownMenu. MultiMultiSelectModal opens a
 * full-screen Dialog with a search field and one section per MultiSelectState. pxToDp converts the
 * badge width measured during layout back into dp for MultiMultiSelectModal.
 */
package app.ui.list

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.checkbox.RoundCheckbox
import ui.form.TextViewButtonAction
import components.scaffoldWithTopBar
import ui.theme.ColorTokens
import textfield.textEntry
import ui.typography.AppFontFamilies
import ui.typography.AppTypography

/**
 * Multi-select dropdown. The menu stays open while items are toggled, because neither the item
 * click nor the checkbox click changes expanded, so several choices can be picked in one pass;
 * only a dismiss or another trigger tap closes it. Selection is never stored here: every toggle
 * goes through selectItem or deselectItem, and the new state shows only once the caller passes an
 * updated selectedItems back in.
 */
@Composable
fun <T> MultiChoiceDropdown(
    choices: List<T>,
    selectedItems: List<T>,
    selectItem: (T) -> Unit,
    deselectItem: (T) -> Unit,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = ColorTokens.textFieldBackground(),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = ColorTokens.placeholder(),
    ),
    textStyle: TextStyle = AppFontFamilies.getDefaultFontFamily(),
    itemToString: (T) -> String,
) {

    // Remembered per call site, so the open state survives recomposition but not leaving the
    // composition.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
    ) {

        TextViewButtonAction(
            color = colors,
            textStyle = textStyle,
            onClick = { expanded = !expanded },
            text = if (selectedItems.size == choices.size) {
                "All"
            } else {
                // The label is the first selected item plus a count of the rest; for example, with
                // items a, b and c selected out of five choices, it reads "a +2". With no
                // selection it is an empty string. Sizes are compared rather than contents, so
                // when both lists are empty the 0 == 0 check shows "All".
                selectedItems.firstOrNull()?.let {
                    itemToString(it) + if (selectedItems.size > 1) " +${selectedItems.size - 1}" else ""
                } ?: ""
            },
            imageVector = null,
            placeholder = "Select"
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {

            // Membership is tested with contains, so T's equals decides whether a choice counts as
            // selected.
            choices.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        if (selectedItems.contains(item)) {
                            deselectItem(item)
                        } else {
                            selectItem(item)
                        }
                    }
                ) {
                    // RoundCheckbox reports the new checked value, so its callback chooses the
                    // action from that value, while the row click above chooses from current
                    // membership.
                    RoundCheckbox(
                        selected = selectedItems.contains(item),
                        onClick = {
                            if (it) {
                                selectItem(item)
                            } else {
                                deselectItem(item)
                            }
                        },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(itemToString(item))
                }
            }
        }
    }
}

/**
 * Full-screen picker over one or more MultiSelectState lists. The trigger button at the bottom
 * toggles isModalOpen, and the Dialog is composed only while that flag is true. In this code
 * showSelectAllButton also works as a mode switch. When it is true, a list behaves as multi-select
 * with checkboxes and deselection. When it is false, a list behaves as single-select with radio
 * buttons, and a tap closes the modal.
 */
@Composable
fun MultiMultiSelectModal(
    title: String,
    subLists: List<MultiSelectState<*>>,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = ColorTokens.textFieldBackground(),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = ColorTokens.placeholder(),
    ),
    textStyle: TextStyle = AppFontFamilies.getDefaultFontFamily(),
    enabled: Boolean = true,
) {

    var isModalOpen by remember { mutableStateOf(false) }
    // Held outside the Dialog, so the last search text is still applied when the modal is opened
    // again.
    var searchText by remember { mutableStateOf("") }

    if (isModalOpen) {
        Dialog(
            onDismissRequest = { isModalOpen = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {

            // If there is only one list, we will put the select all button at top of screen
            val actions: (@Composable RowScope.() -> Unit)? = if (subLists.size == 1) {
                {
                    // Only built when there is exactly one list, so first() cannot fail here.
                    val subList = subLists.first()
                    TextButton(
                        enabled = subList.showSelectAllButton,
                        onClick = {
                            if (subList.selected.isEmpty()) {
                                // Any non-empty selection, even a partial one, makes this button
                                // deselect everything; only an empty list offers "Select all".
                                subList.selectAll()
                            } else {
                                subList.deselectAll()
                            }
                        }
                    ) {
                        // When select-all is not allowed, the button is both disabled and left
                        // empty, so it takes up space but shows nothing.
                        if (subList.showSelectAllButton) {
                            if (subList.selected.isEmpty()) {
                                Text("Select all")
                            } else {
                                Text("Deselect all")
                            }
                        }
                    }
                }
            } else {
                null
            }

            // With more than one list, actions is null and each list gets its own select-all
            // button in its section header instead.
            scaffoldWithTopBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = { isModalOpen = false }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                actions = actions,
                fullScreen = true,
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = ColorTokens.background()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 24.dp)
                    ) {
                        Spacer(modifier = Modifier.height(24.dp))

                        textEntry(
                            title = null,
                            value = searchText,
                            onValueChange = { searchText = it },
                            maxLines = 1,
                            label = "Search",
                            minHeight = 40.dp,
                            maxHeight = 40.dp,
                            colors = colors ?: TextFieldDefaults.textFieldColors(),
                            shape = CircleShape,
                            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // remember inside forEach ties each section's expanded flag to its
                        // position in the loop, so sections start expanded and keep their state
                        // across recomposition at that position.
                        subLists.forEach { list ->
                            var expanded by remember { mutableStateOf(true) }
                            // The chevron points down (0°) when expanded and turns -90° when
                            // collapsed.
                            val rotation by animateFloatAsState(
                                targetValue = if (expanded) 0f else -90f,
                                label = "Chevron rotation"
                            )

                            // A single list has no header, so nothing toggles its expanded flag,
                            // which stays true and keeps its options visible.
                            if (subLists.size > 1) {
                                Row(
                                    modifier = Modifier.clickable { expanded = !expanded },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The whole header row and the icon both flip the flag, so a
                                    // tap on either collapses or expands the section.
                                    IconButton(onClick = { expanded = !expanded }) {
                                        Icon(
                                            Icons.Default.ExpandMore,
                                            contentDescription = "Expand more",
                                            modifier = Modifier.rotate(rotation)
                                        )
                                    }
                                    Text(list.title, style = AppTypography.sectionTitle())
                                    Spacer(modifier = Modifier.width(8.dp))

                                    // Measured width of the count badge, in pixels
                                    var countWidth by remember { mutableStateOf(1) }
                                    Surface(
                                        modifier = Modifier,
                                        shape = CircleShape,
                                        color = ColorTokens.accent()
                                    ) {
                                        // onGloballyPositioned reports the size after the min
                                        // width has been applied, and that size is fed back as the
                                        // next min width. The badge therefore keeps its widest
                                        // measured width: if a count of "10" measures 30 px and
                                        // later drops to "9", the box stays 30 px wide instead of
                                        // shrinking. It starts from 1 px.
                                        Box(
                                            modifier = Modifier
                                                .padding(4.dp)
                                                .onGloballyPositioned { countWidth = it.size.width }
                                                .defaultMinSize(
                                                    minWidth = pxToDp(countWidth, LocalContext.current),
                                                    minHeight = Dp.Unspecified
                                                ),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(list.selected.size.toString(), color = ColorTokens.t75())
                                        }
                                    }
                                    // The weight pushes the select-all button to the far end of
                                    // the header row.
                                    Spacer(modifier = Modifier.weight(1f))
                                    TextButton(
                                        enabled = list.showSelectAllButton,
                                        onClick = {
                                            if (list.selected.isEmpty()) {
                                                list.selectAll()
                                            } else {
                                                list.deselectAll()
                                            }
                                        }
                                    ) {
                                        // Same rule as the single-list action: empty selection
                                        // offers select-all, anything else offers deselect-all.
                                        if (list.showSelectAllButton) {
                                            if (list.selected.isEmpty()) {
                                                Text("Select all")
                                            } else {
                                                Text("Deselect all")
                                            }
                                        }
                                    }
                                }
                                HorizontalDivider()
                            }

                            // Filtering is done by the list itself, using the shared search text
                            // for every section at once. Each visible option is wrapped in its own
                            // AnimatedVisibility, so collapsing animates every row separately.
                            list.filteredOptions(searchText).forEach { option ->
                                AnimatedVisibility(visible = expanded) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Tapping an unselected row selects it. Tapping a
                                                // selected row deselects it only in multi-select
                                                // mode, so in single-select mode the current choice
                                                // cannot be cleared by tapping it again.
                                                if (!list.selected.contains(option)) {
                                                    list.select(option)
                                                } else if (list.showSelectAllButton) {
                                                    list.deselect(option)
                                                }
                                                // In single-select mode any row tap closes the
                                                // modal, including a tap on the option that is
                                                // already selected.
                                                if (!list.showSelectAllButton) {
                                                    isModalOpen = false
                                                }
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Multi-select lists use a checkbox that reports the new
                                        // checked state. Single-select lists use a radio button
                                        // whose click always selects and then closes the modal,
                                        // matching the row's behaviour.
                                        if (list.showSelectAllButton) {
                                            Checkbox(
                                                checked = list.selected.contains(option),
                                                onCheckedChange = {
                                                    if (it) {
                                                        list.select(option)
                                                    } else {
                                                        list.deselect(option)
                                                    }
                                                },
                                                colors = CheckboxDefaults.colors(checkedColor = ColorTokens.accent())
                                            )
                                        } else {
                                            RadioButton(
                                                selected = list.selected.contains(option),
                                                onClick = {
                                                    list.select(option)
                                                    isModalOpen = false
                                                },
                                                colors = RadioButtonDefaults.colors(selectedColor = ColorTokens.accent())
                                            )
                                        }
                                        Spacer(modifier = Modifier.width(10.dp))
                                        Text(list.getSelectionText(option))
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }
        }
    }

    // The trigger is composed after the dialog block, so it stays on screen whether or not the
    // modal is open; enabled only affects this button.
    TextViewButtonAction(
        color = colors,
        enabled = enabled,
        textStyle = textStyle,
        onClick = { isModalOpen = !isModalOpen },
        // A single list without a select-all button shows its selection, otherwise a count is shown
        text = if (subLists.size == 1 && subLists.none { it.showSelectAllButton }) {
            // Shows the text of the first selected option, or an empty string when nothing is
            // selected.
            subLists.firstOrNull()?.let {
                it.selected.firstOrNull()?.let { listItemName ->
                    it.getSelectionText(listItemName)
                }
            } ?: ""
        } else {
            "${if (subLists.all { it.selectedAll }) "All" else subLists.sumOf { it.selected.size }} selected"
        },
        imageVector = null,
        placeholder = "Select",
    )
}

/**
 * Single-select dropdown. The caller owns the value and passes it in as selected. A null selected
 * shows an empty label, and the chosen item is reported through selectItem.
 */
@Composable
fun <T> SingleChoiceDropdown(
    choices: List<T>,
    selected: T?,
    selectItem: (T) -> Unit,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = ColorTokens.textFieldBackground(),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = ColorTokens.placeholder(),
    ),
    textStyle: TextStyle = AppFontFamilies.getDefaultFontFamily(),
    itemToString: (T) -> String,
) {

    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
    ) {

        TextViewButtonAction(
            color = colors,
            textStyle = textStyle,
            onClick = { expanded = !expanded },
            text = selected?.let { itemToString(it) }
                ?: "",
            imageVector = null,
            placeholder = "Select"
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {

            // The menu is open whenever an item can be clicked, so toggling expanded after
            // selectItem closes it.
            choices.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        selectItem(item)
                        expanded = !expanded
                    }
                ) {
                    Text(itemToString(item))
                }
            }
        }
    }
}

/**
 * Converts pixels to dp using the screen's dots per inch, where 160 dpi is one pixel per dp. For
 * example, at 420 dpi the factor is 420 / 160 = 2.625, so 84 px becomes 32 dp. The local px
 * shadows the Int parameter with its Float value so that the division is done in floating point.
 */
fun pxToDp(px: Int, context: Context): Dp {
    val density = context.resources.displayMetrics.densityDpi.toFloat()
    val px = px.toFloat()

    return ((px / (density / 160f)).dp)
}
