/*
 * Builds a full-screen filter dialog from a FilterActions object, stacking a property picker,
 * single-choice filters, multi-choice filters and date range pickers in that order. The
 * composables keep no selection state of their own. Each one reads the current choices from
 * FilterActions (the maps keyed by filter title, plus the selected properties) and writes every
 * user change straight back through its methods, so the next recomposition shows the updated
 * value. Single and multi-choice filters marked invisible are skipped, and the rest are drawn as
 * tick boxes or chips according to their DisplayStyle.
 */
package ui.filter

import K.i_2
import P.M_2
import P.w_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import components.CheckboxEntry
import ui.form.Chip
import ui.form.ChipGroup
import components.MultiPropertySelectionEntry
import ui.form.ScaffoldWithTopBar
import daterange.DateRangeState
import app.ui.datepicker.DateRangePicker
import java.util.Date
import app.listing.DisplayStyle
import app.listing.MultiOptionFilter
import options.FormTextStyles
import app.ui.form.RadioOption
import org.koin.compose.koinInject
import ui.theme.ColorTokens
import theme.AppColors
import ui.typography.AppTypography

/**
 * Draws one titled date range picker per entry in dateFilters, with no visibility check. The
 * stored range is looked up by filter title. Start and end picks are reported to updateDateRange
 * separately, with null passed for the bound that did not change. A null pick from the picker is
 * ignored.
 */
@Composable
fun DatePickerDialogOptions(viewModel: FilterActions) {
    viewModel.dateFilters.forEach { filter ->
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(filter.title, style = AppTypography.titleStyle())
            Spacer(modifier = Modifier.height(16.dp))
            // The state comes from Koin and is then overwritten from dateRanges on every
            // recomposition, so the picker always mirrors the stored range for this title. A title
            // with no entry sets both bounds to null.
            val dateRangeState: DateRangeState = koinInject<DateRangeState>()
            val dateRange = viewModel.dateRanges[filter.title]
            dateRangeState.setStartDate(dateRange?.first)
            dateRangeState.setEndDate(dateRange?.second)
            DateRangePicker(
                state = dateRangeState,
                onStartSelected = {
                    if (it != null) {
                        dateRangeState.setStartDate(Date(it))
                        viewModel.updateDateRange(filter.title, Date(it), null)
                    }
                },
                onEndSelected = {
                    if (it != null) {
                        dateRangeState.setEndDate(Date(it))
                        viewModel.updateDateRange(filter.title, null, Date(it))
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Shows the dialog only while isVisible is true. Both a dismiss request and the close icon call
 * hide, so the caller owns visibility and must flip isVisible for the dialog to disappear.
 */
@Composable
fun FilterDialog(viewModel: FilterActions, isVisible: Boolean, hide: () -> Unit) {
    if (isVisible) {
        // Turning off the platform default width lets the inner fillMaxSize cover the whole window
        // instead of a standard dialog width.
        Dialog(onDismissRequest = { hide() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(modifier = Modifier.fillMaxSize()) {
                Box {
                    ScaffoldWithTopBar(
                        title = "Filters",
                        navigationIcon = null,
                        topBarContent = {
                            IconButton(
                                onClick = {
                                    hide.invoke()
                                }
                            ) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = i_2.a.b()),
                        content = {
                            Column(
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // Sections appear in this fixed top-to-bottom order, each spaced
                                // 16dp apart by the column arrangement.
                                PropertyPickerDialogOption(viewModel)
                                SingleChoiceDialogOptions(viewModel)
                                MultiChoiceDialogOptions(viewModel)
                                DatePickerDialogOptions(viewModel)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders a multi-choice filter as a "Select all" box followed by one checkbox per option, all
 * backed by multiSelections[filter.title].
 */
@Composable
fun MultiChoiceCheckEntry(viewModel: FilterActions, filter: MultiOptionFilter) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        Text(filter.title, style = AppTypography.titleStyle())
        Spacer(modifier = Modifier.height(16.dp))

        // This is true only when the title has a map and every stored value is true. A missing map
        // gives false. An empty map gives true, because all on an empty collection is true.
        val isAllSelected = viewModel.multiSelections[filter.title]?.values?.all { it } == true
        CheckboxEntry(
            "Select all",
            checked = isAllSelected,
            enabled = true,
            colors = AppColors.checkColors(),
            onSelectionChange = {
                if (it) viewModel.toggleAll(filter.title) else filter.options.forEach { option -> viewModel.setMultiOption(filter.title, option, false) }
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        filter.options.forEach {
            // Options with no stored value, or a title with no map, show as unchecked.
            val isChecked = viewModel.multiSelections[filter.title]?.get(it) ?: false
            CheckboxEntry(
                it,
                checked = isChecked,
                enabled = true,
                colors = AppColors.checkColors(),
                onSelectionChange = { newValue ->
                    viewModel.setMultiOption(filter.title, it, newValue)
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Renders a multi-choice filter as a horizontal row of chips, one per option, each toggling its
 * own option independently.
 */
@Composable
fun MultiChoiceChipEntry(viewModel: FilterActions, filter: MultiOptionFilter) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        Text(filter.title, style = AppTypography.titleStyle())
        Spacer(modifier = Modifier.height(16.dp))
        Row {
            filter.options.forEachIndexed { index, option ->
                val isSelected = viewModel.multiSelections[filter.title]?.get(option) ?: false
                Chip(
                    option = RadioOption(index, option, FormTextStyles.checkedStyle(), FormTextStyles.uncheckedStyle()),
                    selected = isSelected,
                    shape = MaterialTheme.shapes.d(),
                    onSelect = {
                        viewModel.setMultiOption(filter.title, it.label, true)
                    },
                    onDeselect = {
                        viewModel.setMultiOption(filter.title, it.label, false)
                    }
                )
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}

/**
 * Routes each multi-option filter to the tick-box or chip layout. Only an explicit visible ==
 * false hides a filter, so a null value counts as shown. Display styles other than TICK_BOXES and
 * CHIPS produce nothing.
 */
@Composable
fun MultiChoiceDialogOptions(viewModel: FilterActions) {
    viewModel.multiOptionFilters.forEach { filter ->

        if (filter.visible == false) return@forEach

        when (filter.type) {

            DisplayStyle.TICK_BOXES -> {
                MultiChoiceCheckEntry(viewModel, filter)
            }

            DisplayStyle.CHIPS -> {
                MultiChoiceChipEntry(viewModel, filter)
            }

            else -> {}
        }
    }
}

/**
 * Renders nothing when propertyFilter is null or explicitly hidden. Otherwise it shows a title, a
 * property selection field and, below it, the current properties as removable chips.
 */
@Composable
fun PropertyPickerDialogOption(viewModel: FilterActions) {
    val filter = viewModel.propertyFilter ?: return
    if (filter.visible == false) return

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(filter.title, style = AppTypography.titleStyle())
        Spacer(modifier = Modifier.height(16.dp))
        // Selecting and deselecting go straight to the FilterActions methods, and the field is fed
        // the live properties list as its selection.
        MultiPropertySelectionEntry(
            onSelect = { viewModel.selectProperty(it) },
            onDeselect = { viewModel.deselectProperty(it) },
            selected = viewModel.properties,
            colors = TextFieldDefaults.j(
                backgroundColor = ColorTokens.fieldBackground,
                focusedBorderColor = ColorTokens.fieldAccent,
                unfocusedBorderColor = ColorTokens.fieldAccent,
                disabledBorderColor = ColorTokens.fieldAccent,
                leadingIconColor = ColorTokens.fieldAccent,
                trailingIconColor = ColorTokens.fieldAccent,
                placeholderColor = ColorTokens.fieldAccent
            ),
            icon = M_2.a(Icons.Default)
        )
        // The chip row slides in and out with isPropertyPickerVisible, while the selection field
        // above stays visible regardless.
        AnimatedVisibility(
            visible = viewModel.isPropertyPickerVisible
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(16.dp))
                // One chip per selected property; tapping a chip removes that property.
                LazyRow {
                    itemsIndexed(viewModel.properties) { index, property ->
                        val option = RadioOption(
                            index,
                            property.shortAddress(),
                            FormTextStyles.alternateCheckedStyle(),
                            FormTextStyles.alternateUncheckedStyle()
                        )
                        // Only onSelect is supplied, so tapping a chip always removes its property
                        // rather than toggling it.
                        Chip(
                            icon = w_2.a(Icons.Default),
                            option = option,
                            shape = MaterialTheme.shapes.d(),
                            padding = PaddingValues(horizontal = 10.dp, vertical = 3.dp),
                            onSelect = { viewModel.deselectProperty(property) },
                            spacing = 6.dp
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                }
            }
        }
    }
}

/**
 * Renders a single-choice filter as checkboxes. A box is checked when its option equals the stored
 * selection for the title. If the stored selection is "all" in any letter case, every box shows
 * checked. A missing selection checks none, since the nullable equals returns false. Any tap,
 * checking or unchecking, calls selectSingle with that option, because the new value is ignored.
 */
@Composable
fun SingleChoiceCheckEntry(viewModel: FilterActions, filter: MultiOptionFilter) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        Text(filter.title, style = AppTypography.titleStyle())
        Spacer(modifier = Modifier.height(16.dp))
        filter.options.forEach { option ->
            CheckboxEntry(
                option,
                checked = (option == viewModel.singleSelections[filter.title]) || viewModel.singleSelections[filter.title].equals("all", ignoreCase = true),
                enabled = true,
                colors = AppColors.checkColors(),
                onSelectionChange = {
                    viewModel.selectSingle(filter.title, option)
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Renders a single-choice filter as a chip group whose highlighted entry follows
 * singleSelections[filter.title].
 */
@Composable
fun SingleChoiceChipEntry(viewModel: FilterActions, filter: MultiOptionFilter) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        Text(filter.title, style = AppTypography.titleStyle())
        Spacer(modifier = Modifier.height(16.dp))
        val radioOptions = filter.options.mapIndexed { index, item -> RadioOption(index, item) }
        // A stored value not among the options, or no value at all, falls back to index 0. For
        // example, with options [A, B, C] and stored "D", indexOf returns -1, so chip A is
        // highlighted even though nothing was written back.
        val selectedIndex = filter.options.indexOf(viewModel.singleSelections[filter.title]).takeIf { it != -1 } ?: 0
        ChipGroup(
            entries = radioOptions,
            selected = selectedIndex,
            onSelected = {
                viewModel.selectSingle(filter.title, it.label)
            }
        )
    }
}

/**
 * Routes each single-option filter to the tick-box or chip layout. It skips only filters whose
 * visible is exactly false, and it draws nothing for display styles other than TICK_BOXES and
 * CHIPS.
 */
@Composable
fun SingleChoiceDialogOptions(viewModel: FilterActions) {
    viewModel.singleOptionFilters.forEach { filter ->
        if (filter.visible == false) {
            // The labelled return ends only this filter's iteration, so the remaining filters are
            // still drawn.
            return@forEach
        }

        when (filter.type) {
            DisplayStyle.TICK_BOXES -> {
                SingleChoiceCheckEntry(viewModel, filter)
            }
            DisplayStyle.CHIPS -> {
                SingleChoiceChipEntry(viewModel, filter)
            }
            else -> {}
        }
    }
}
