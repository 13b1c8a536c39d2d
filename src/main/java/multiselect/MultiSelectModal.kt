/*
 * Shows a read-only text field that summarises the selections held in one or more MultiSelectState
 * lists, and opens a full-screen dialog where the user searches and picks items. The field and the
 * dialog share two remembered values: the open flag and the search query. Every read of the
 * selection goes through the MultiSelectState calls `selectedIds`, `select`, `deselect`,
 * `selectAll`, `deselectAll`, `search` and `labelFor`, so the dialog rows, the section badges and
 * the field summary all reflect the same state. Single-choice lists close the dialog as soon as an
 * item is picked.
 */
package multiselect

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.form.ScaffoldWithTopBar
import app.ui.list.MultiSelectState
import util.pxToDp
import textfield.CustomTextField
import ui.theme.accentColor
import ui.theme.backgroundColor
import ui.theme.fieldBackgroundColor
import ui.theme.hintColor
import ui.theme.onAccentColor
import ui.typography.inputTextStyle
import ui.typography.sectionTitleStyle
import androidx.compose.material.TextFieldDefaults as M2TextFieldDefaults

/**
 * Renders the summary field and, while the open flag is set, the selection dialog. A null `colors`
 * falls back to `TextFieldDefaults.colors()` when the field is drawn, not to the custom default
 * set here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun multiSelectModal(
    title: String,
    subLists: List<MultiSelectState>,
    modifier: Modifier = Modifier,
    colors: TextFieldColors? = TextFieldDefaults.colors(
        focusedContainerColor = fieldBackgroundColor,
        unfocusedContainerColor = fieldBackgroundColor,
        disabledContainerColor = fieldBackgroundColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        focusedPlaceholderColor = hintColor,
        unfocusedPlaceholderColor = hintColor
    ),
    textStyle: TextStyle = inputTextStyle,
    enabled: Boolean = true
) {
    // Written by the field's tap collector, the close button, the dialog's dismiss request and
    // every single-choice pick.
    val open = remember { mutableStateOf(false) }
    // Remembered outside the `if (open.value)` block, so the query survives closing the dialog,
    // and a reopened dialog shows the previous search.
    val query = remember { mutableStateOf("") }

    if (open.value) {
        // The lambda is remembered so that the Dialog gets the same instance on every
        // recomposition.
        val onDismiss = remember { { open.value = false } }
        // Turning off the platform default width lets the `fillMaxSize` Surface below span the
        // whole window.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // With a single list, the top bar gets a "Select all" / "Deselect all" action
            val actionIcon: (@Composable RowScope.() -> Unit)? = if (subLists.size == 1) {
                {
                    // The button's label and action follow the same rule. With nothing selected it
                    // selects all; with any selection, even a partial one, it deselects all. For
                    // single-choice lists it is disabled and has no text.
                    val single = subLists.first()
                    TextButton(
                        onClick = { if (single.selectedIds().isEmpty()) single.selectAll() else single.deselectAll() },
                        enabled = single.canSelectMultiple
                    ) {
                        if (single.canSelectMultiple) {
                            Text(
                                text = if (single.selectedIds().isEmpty()) "Select all" else "Deselect all"
                            )
                        }
                    }
                }
            } else null
            // The navigation icon closes the dialog. `actions` is null when there are several
            // lists, because each section then carries its own toggle.
            ScaffoldWithTopBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = remember { { open.value = false } }) {
                        Icon(Icons.Default.Close, contentDescription = "Close")
                    }
                },
                actions = actionIcon
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = backgroundColor
                ) {
                    // The column scrolls as a whole, so every row of every list is composed at
                    // once. No row is composed lazily.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 24.dp)
                    ) {
                        Spacer(modifier = Modifier.height(24.dp))
                        // Remembered so the text field keeps the same callback across
                        // recompositions.
                        val onQueryChange = remember { { text: String -> query.value = text } }
                        CustomTextField(
                            label = null,
                            onValueChange = onQueryChange,
                            value = query.value,
                            maxLines = 1,
                            placeholder = "Search",
                            minHeight = 40.dp,
                            maxHeight = 40.dp,
                            colors = M2TextFieldDefaults.textFieldColors(
                                backgroundColor = fieldBackgroundColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent,
                                placeholderColor = hintColor
                            ),
                            shape = CircleShape,
                            trailingIcon = {
                                Crossfade(targetState = query.value.isBlank(), label = "Search icon") { isBlank ->
                                    if (isBlank) {
                                        // The Crossfade is keyed on `isBlank`, so a query of only
                                        // spaces still shows the search icon rather than the clear
                                        // icon.
                                        Icon(Icons.Default.Search, contentDescription = "Search")
                                    } else {
                                        // Resetting the query to empty makes `search` run with ""
                                        // on the next recomposition and swaps the icon back.
                                        val clearQuery = remember { { query.value = "" } }
                                        Icon(
                                            Icons.Default.Clear,
                                            contentDescription = "Clear",
                                            modifier = Modifier.clickable(onClick = clearQuery)
                                        )
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The `remember` calls in this loop are positional. Each section's
                        // expanded flag and badge width belong to its index in `subLists`, not to
                        // the list object, so reordering `subLists` moves them to other sections.
                        subLists.forEach { sub ->
                            val expanded = remember { mutableStateOf(true) }
                            // A chevron at 0° means the section is expanded. At -90° it points
                            // sideways for a collapsed section.
                            val animateChevronRotation = animateFloatAsState(
                                targetValue = if (expanded.value) 0f else -90f,
                                label = "Chevron rotation"
                            )
                            // Section headers are only shown when there is more than one list
                            if (subLists.size > 1) {
                                // Both the whole header row and the chevron button flip the same
                                // expanded flag.
                                val onToggle = remember { { expanded.value = !expanded.value } }
                                Row(
                                    modifier = Modifier.clickable(onClick = onToggle),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    IconButton(onClick = remember { { expanded.value = !expanded.value } }) {
                                        Icon(
                                            imageVector = Icons.Default.ExpandMore,
                                            contentDescription = "Expand more",
                                            modifier = Modifier.rotate(animateChevronRotation.value)
                                        )
                                    }
                                    Text(
                                        text = sub.title,
                                        style = sectionTitleStyle
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // Starts at 1 px. The Box reports its measured width through
                                    // `onGloballyPositioned`, and that width becomes its minimum
                                    // width via `pxToDp`, so the badge can grow but never shrink.
                                    // For example, after showing "12" it keeps that width when the
                                    // count drops to "3".
                                    val badgeWidth = remember { mutableStateOf(1) }
                                    Surface(
                                        modifier = Modifier,
                                        shape = CircleShape,
                                        color = accentColor
                                    ) {
                                        val onPositioned = remember {
                                            { coordinates: androidx.compose.ui.layout.LayoutCoordinates ->
                                                badgeWidth.value = coordinates.size.width
                                            }
                                        }
                                        Box(
                                            modifier = Modifier
                                                .padding(4.dp)
                                                .onGloballyPositioned(onPositioned)
                                                .defaultMinSize(
                                                    minWidth = pxToDp(badgeWidth.value, LocalContext.current),
                                                    minHeight = Dp.Unspecified
                                                ),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // The badge shows how many ids are selected in this
                                            // list, whatever the current query is.
                                            Text(
                                                text = sub.selectedIds().size.toString(),
                                                color = onAccentColor
                                            )
                                        }
                                    }
                                    // The weighted spacer takes the leftover width, which pushes
                                    // the select-all button to the row's end.
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Uses the same rule as the single-list top-bar button,
                                    // applied to this section only.
                                    TextButton(
                                        onClick = { if (sub.selectedIds().isEmpty()) sub.selectAll() else sub.deselectAll() },
                                        enabled = sub.canSelectMultiple
                                    ) {
                                        if (sub.canSelectMultiple) {
                                            Text(
                                                text = if (sub.selectedIds().isEmpty()) "Select all" else "Deselect all"
                                            )
                                        }
                                    }
                                }
                                // The divider is drawn only under a header, so a single list has
                                // none.
                                HorizontalDivider()
                            }

                            // `search` runs again on every recomposition with the current query.
                            // The items it returns are ids that feed `select`, `deselect`,
                            // `contains` and `labelFor`.
                            val items = sub.search(query.value)
                            // Each row sits in its own AnimatedVisibility, so collapsing a section
                            // animates its rows out instead of dropping them from the loop.
                            items.forEach { label ->
                                AnimatedVisibility(visible = expanded.value) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // An unselected item is always selected. A selected
                                                // item is deselected only in multi-choice lists, so
                                                // tapping the current pick of a single-choice list
                                                // keeps it selected.
                                                if (!sub.selectedIds().contains(label)) sub.select(label)
                                                else if (sub.canSelectMultiple) sub.deselect(label)
                                                // A single-choice tap closes the dialog whether or
                                                // not the selection changed.
                                                if (!sub.canSelectMultiple) open.value = false
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        if (sub.canSelectMultiple) {
                                            // `onCheckedChange` receives the new checked value, so
                                            // true selects and false deselects, independently of
                                            // the row's own click handler.
                                            Checkbox(
                                                checked = sub.selectedIds().contains(label),
                                                onCheckedChange = { checked: Boolean ->
                                                    if (checked) sub.select(label) else sub.deselect(label)
                                                },
                                                colors = CheckboxDefaults.colors(checkedColor = accentColor)
                                            )
                                        } else {
                                            // Like the row click, the radio button never
                                            // deselects, and it closes the dialog after selecting.
                                            RadioButton(
                                                selected = sub.selectedIds().contains(label),
                                                onClick = { sub.select(label); open.value = false },
                                                colors = RadioButtonDefaults.colors(selectedColor = accentColor)
                                            )
                                        }
                                        Spacer(modifier = Modifier.width(10.dp))
                                        // The id is shown through `labelFor`, never as raw text.
                                        Text(text = sub.labelFor(label))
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

    // A lone single-choice list shows the label of its first selected id, or an empty string,
    // which lets the "Select" placeholder appear. Otherwise the field reads "All selected" when
    // every list reports `isAllSelected`, or the total count, so lists with 2 and 3 selected give
    // "5 selected". An empty `subLists` gives "All selected", because `all` on an empty list is
    // true.
    val displayText = if (subLists.size == 1 && !subLists.any { it.canSelectMultiple }) {
        val sub = subLists.first()
        val summary = sub.selectedIds().firstOrNull()?.let { sub.labelFor(it) } ?: ""
        summary
    } else {
        val summary = if (subLists.all { it.isAllSelected() }) "All" else subLists.sumOf { it.selectedIds().size }.toString()
        "$summary selected"
    }

    // The value is rebuilt on every recomposition, so the text always follows the current
    // selection.
    val value = TextFieldValue(text = displayText)
    // Remembered so the collector below keeps listening to the same source that the TextField
    // emits into.
    val interaction = remember { MutableInteractionSource() }
    // The field is read-only; a tap on it opens or closes the modal
    LaunchedEffect(interaction, enabled) {
        // The effect restarts when `enabled` changes. Only a Release counts as a tap, so a press
        // that is dragged away and cancelled does nothing.
        interaction.interactions.collect {
            if (it is PressInteraction.Release && enabled) {
                // This toggles rather than sets the flag, so the same handler both opens and
                // closes the dialog.
                open.value = !open.value
            }
        }
    }
    // `onValueChange` is a no-op because the field is read-only, and its text comes only from
    // `displayText`.
    TextField(
        value = value,
        onValueChange = { _ -> },
        modifier = modifier,
        enabled = enabled,
        readOnly = true,
        textStyle = textStyle,
        placeholder = { Text("Select") },
        isError = false,
        interactionSource = interaction,
        colors = colors ?: TextFieldDefaults.colors()
    )
}
