/*
 * Shows the given items in a modal bottom sheet that opens at full height, under a top bar with
 * the title and optional actions. Each list is put into a PagedItemsViewModel that is filled and
 * prepared once per list value. It is then drawn by renderDividedList inside one scrolling column:
 * the header first, then the optional extra list drawn with listActions, then the main items drawn
 * with content. Dismissing the sheet calls close.
 */
package app.ui.list

import V.y0_2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

import ui.filter.PagedItemsViewModel

import ui.form.scaffoldWithTopBar

import ui.theme.ColorTokens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListDialog(
    items: List<Any>,
    close: () -> Unit,
    title: String,
    actions: (@Composable (Any) -> Unit)? = null,
    list: List<Any>? = null,
    header: (@Composable () -> Unit)? = null,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    listActions: (@Composable (Any) -> Unit)? = null,
    content: @Composable (Any) -> Unit
) {
    // Keyed on items, so a new list instance builds a fresh model while recompositions with the
    // same list reuse it; setItems must run before prepare.
    val itemsVm = remember(items) {
        PagedItemsViewModel().apply {
            setItems(items)
            prepare()
        }
    }

    // Null when no extra list is passed, which skips that whole section below.
    val listVm = remember(list) {
        list?.let {
            PagedItemsViewModel().apply {
                setItems(it)
                prepare()
            }
        }
    }

    // With skipPartiallyExpanded set, the sheet opens straight to full height instead of stopping
    // partway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = close,
        sheetState = sheetState,
        containerColor = ColorTokens.containerColor()
    ) {
        scaffoldWithTopBar(
            title,
            null,
            t_2.f(Modifier),
            actions
        ) {
            Column {
                // The header and both lists share this one scroll state, so they scroll as a
                // single block rather than each on its own.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    header?.invoke()

                    // The extra list is only shown when there is something to render its rows with
                    listVm?.let {
                        listActions?.let { action ->
                            renderDividedList(
                                listVm,
                                { item -> action(item) }
                            )
                            y0_2.b()
                        }
                    }

                    // The main items are always drawn, after the header and any extra list.
                    renderDividedList(
                        itemsVm,
                        { item -> content(item) }
                    )
                }
            }
        }
    }
}
