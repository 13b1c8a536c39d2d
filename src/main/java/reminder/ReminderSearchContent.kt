/*
 * Builds a composable block that runs inside a BoxWithConstraints and lays out a vertically
 * scrolling column: a row with the search field and filter button, then a row of selected filters.
 * The search text is read from the caller's title state, and each edit is sent to the view model
 * rather than kept here. The caller's searchActive flag decides which of the collapsed and
 * expanded pieces animate in. A locally remembered flag opens the filter dialog, and the option
 * states are passed into that dialog.
 */
package reminder

import L.d_2
import P.K_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.PlaceholderColor
import ui.theme.SearchFieldBackground
import ui.theme.FilterButtonHeight
import filters.FilterMenuButton
import filters.SelectedFiltersRow
import inputs.SearchTextField
import styles.MenuButtonColors
import styles.MenuButtonStyle
import util.pxToDp
import app.onboarding.RemindersViewModel

/**
 * Search bar with the filter button, followed by the row of selected filters.
 */
internal fun ReminderSearchContent(
    scrollState: ScrollState,
    selectedFilters: List<Any?>,
    searchActive: MutableState<Boolean>,
    title: State<String>,
    viewModel: RemindersViewModel,
    groupOptions: State<*>,
    frequencyOptions: State<*>,
    categoryOptions: State<*>,
    seasonOptions: State<*>,
    activeCount: State<Int?>,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
            // At least as tall as the space the box offers
            .defaultMinSize(minHeight = pxToDp(constraints.maxHeight, LocalContext.current)),
    ) {
        // Remembered so one FocusRequester survives recomposition; it is attached to the inner
        // field through textFieldModifier and also handed to SearchTextField, so both refer to the
        // same focus target.
        val focusRequester = remember { FocusRequester() }
        // The search field, its Search IME action and the trailing icon all use this manager, so
        // any of them can clear focus from the field.
        val focusManager = LocalFocusManager.current
        // Children are packed toward the end, and the search field takes weight 1f, so it fills
        // whatever width the other pieces leave.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Visible only while search is inactive; the expanded piece below uses the opposite
            // condition, so once animations settle only one of the two shows.
            AnimatedVisibility(visible = !searchActive.value) {
                SearchCollapsedContent()
            }
            Spacer(Modifier.width(24.dp))
            // Nothing is stored locally: the field shows title.value, and each edit goes to
            // viewModel.onSearchTextChange, so the text on screen follows whatever the view model
            // puts into that state.
            SearchTextField(
                label = null,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                textFieldModifier = Modifier.focusRequester(focusRequester),
                onValueChange = { viewModel.onSearchTextChange(it) },
                value = title.value,
                focusManager = focusManager,
                imeAction = ImeAction.Search,
                onImeAction = { focusManager.clearFocus() },
                maxLines = 1,
                placeholder = "Search",
                height = 40.dp,
                minHeight = 40.dp,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = SearchFieldBackground,
                    focusedIndicatorColor = Color.LightGray,
                    disabledIndicatorColor = Color.LightGray,
                    unfocusedIndicatorColor = Color.LightGray,
                    placeholderColor = PlaceholderColor,
                ),
                searchActive = searchActive.value,
                singleLine = true,
                shape = CircleShape,
                focusRequester = focusRequester,
                trailingIcon = { SearchTrailingIcon(searchActive, viewModel, focusManager, title.value) },
            )
            // Mirrors the collapsed piece above and appears only while searchActive is true.
            AnimatedVisibility(visible = searchActive.value) {
                SearchExpandedContent()
            }
            // Declared and remembered inside the Row, so the dialog's open flag belongs to this
            // composition and starts as false again if this part leaves composition. The dialog's
            // dismiss, its close callback and the button's onExpandedChange all write this flag.
            var showFilters by remember { mutableStateOf(false) }
            if (showFilters) {
                // usePlatformDefaultWidth = false lets the dialog content set its own width
                // instead of the platform's default dialog width.
                Dialog(
                    onDismissRequest = { showFilters = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    // The option states are read at this point, so the dialog recomposes with
                    // fresh values whenever any of them changes while it is open.
                    ReminderFilterDialog(
                        onClose = { showFilters = false },
                        groups = groupOptions.value,
                        frequencies = frequencyOptions.value,
                        viewModel = viewModel,
                        categories = categoryOptions.value,
                        seasons = seasonOptions.value,
                    )
                }
            }
            // expanded mirrors showFilters, and onExpandedChange writes it back, so the button and
            // the dialog open and close together. The label gets activeCount.value, which may be
            // null.
            FilterMenuButton(
                modifier = Modifier.height(FilterButtonHeight),
                icon = K_2.a(d_2.a.a()),
                style = MenuButtonStyle(0, "", MenuButtonColors(borderColor = Color.LightGray)),
                expanded = showFilters,
                shape = CircleShape,
                content = { FilterButtonLabel(activeCount.value) },
                contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                onExpandedChange = { showFilters = it },
            )
            // Leaves an 8dp gap after the filter button at the row's end.
            Spacer(Modifier.width(8.dp))
        }
        // Sits below the search row inside the same scrolling column. With editable and scrollable
        // both false, the row only displays the selected items and does not scroll on its own.
        SelectedFiltersRow(
            items = selectedFilters,
            verticalAlignment = Alignment.Top,
            editable = false,
            scrollable = false,
        )
    }
}
