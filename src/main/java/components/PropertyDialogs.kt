/*
 * Two alert dialogs list properties by short address in a scrolling column no taller than 400 dp.
 * The picker reports each tapped property to its caller, puts a check mark on those found in the
 * selected list, and closes itself after a tap unless multiSelect is set. The launcher dialog
 * starts an activity result launcher with a PropertyListAdapter built from the tapped row: an
 * organisation-wide entry with no property id, or a property's external id, each carrying the same
 * item. In both dialogs, Cancel or a dismiss request runs onDismiss.
 */
package components

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.list.PropertyListAdapter
import app.model.Listing

/**
 * The account's properties to pick one from. A tap runs [onPropertySelected] (the caller closes
 * the dialog); [onSkip] is offered as a button when [showSkipButton] is set.
 */
@Composable
fun PropertyPickerDialog(
    onPropertySelected: (Listing) -> Unit,
    selectedProperties: List<Listing>,
    properties: List<Listing>,
    title: String,
    onSkip: () -> Unit,
    showSkipButton: Boolean,
    multiSelect: Boolean,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
                // A property with no short address is still listed, with empty text. The check
                // mark uses the list's contains check, so whether a row shows as selected depends
                // on how Listing compares for equality.
                items(properties) { property ->
                    ListItem(
                        headlineContent = { Text(property.shortAddress() ?: "") },
                        trailingContent = if (property in selectedProperties) {
                            { Icon(Icons.Default.Check, null) }
                        } else null,
                        modifier = Modifier.clickable {
                            onPropertySelected(property)
                            // In single-select mode one tap both reports the property and closes
                            // the dialog. With multiSelect the dialog stays open for more taps,
                            // and closing is left to Cancel, a dismiss request or the caller.
                            if (!multiSelect) onDismiss()
                        },
                    )
                }
            }
        },
        confirmButton = {
            if (showSkipButton) TextButton(onClick = onSkip) { Text("Skip") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Picks a property (or, when [allowOrganisation], the whole organisation) and opens the
 * launcher's screen for it, with [item] as the screen's item.
 */
@Composable
fun PropertyLauncherDialog(
    launcher: ActivityResultLauncher<PropertyListAdapter>,
    properties: List<Listing>,
    title: String,
    allowOrganisation: Boolean = true,
    item: Any? = null,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                // The organisation row passes true and a null property id to the adapter, while
                // property rows below pass false and their external id. All rows pass the same
                // item.
                if (allowOrganisation) {
                    ListItem(
                        headlineContent = { Text("General (no property)") },
                        modifier = Modifier.clickable { launcher.launch(PropertyListAdapter(true, null, item)) },
                    )
                }
                // The 4 dp top padding separates the list from the organisation row above it.
                // Without the organisation row, the list starts at the top of the dialog's text
                // area.
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp).padding(top = 4.dp)) {
                    items(properties) { property ->
                        ListItem(
                            headlineContent = { Text(property.shortAddress() ?: "") },
                            modifier = Modifier.clickable { launcher.launch(PropertyListAdapter(false, property.externalId, item)) },
                        )
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
