/*
 * Builds a route-entry section inside a lazy list from three parts: a header row, one FormItemRow
 * per form in viewModel.visibleItems, and a footer with a route button. All user actions go to the
 * view model: the header calls resetForm, each row edits or removes its own entry by position, and
 * the footer calls fetchRoute.
 */
package mileage.routeentry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.onboarding.MileageEditorViewModel
import app.ui.form.FormItemRow
import ui.form.EntryTitle

/**
 * Extension on LazyListScope, so it is called from a lazy list's content block; editable is passed
 * to every row, while addEnabled only gates the header button.
 */
fun LazyListScope.routeEntry(
    viewModel: MileageEditorViewModel,
    editable: Boolean,
    addEnabled: Boolean,
) {

    item {
        val focusManager = LocalFocusManager.current

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Spacer(Modifier.width(16.dp))

            EntryTitle("Locations", modifier = Modifier.weight(1f))

            TextButton(
                onClick = {
                    viewModel.resetForm()
                    focusManager.clearFocus()
                },
                enabled = addEnabled,
            ) {
                Text("Add +")
            }

        }

    }

    // Compose requires lazy keys to be unique, so two forms with equal viewState would fail;
    // keying by viewState lets a row keep its state when items shift.
    itemsIndexed(items = viewModel.visibleItems, key = { _, form -> form.viewState }) { index, form ->
        FormItemRow(
            index = index,
            form = form,
            editable = editable,
            resetForm = { viewModel.replaceAt(index = index, item = it) },
            removeRoutePoint = { viewModel.removeAt(index = index) }
        )

        // Gaps go only between rows, so with three items spacers follow indexes 0 and 1, not 2.
        val last = viewModel.visibleItems.lastIndex == index

        if (!last) {
            Spacer(modifier = Modifier.height(height = 6.dp))
        }
    }

    item {
        // The button is enabled only when every visible item has a place picked. With no items,
        // all() returns true, so it is enabled on an empty list.
        val canCalculate = viewModel.visibleItems.all { it.placeId != null }

        Row(
            horizontalArrangement = Arrangement.Start,
        ) {

            Spacer(Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(Modifier.height(12.dp))

                Button(
                    onClick = viewModel::fetchRoute,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canCalculate,
                ) {
                    Text("Calculate route")
                }
            }

            Spacer(Modifier.width(16.dp))
        }
    }

}
