/*
 * Shows a dialog that lists properties by address. Tapping one launches the caller's launcher with
 * a PropertyListAdapter holding false and that property's externalId. A row tap does not call
 * onDismiss, so only an outside tap or Cancel closes the dialog from here.
 */
package ui.form

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.list.PropertyListAdapter
import app.model.Listing

/**
 * Asks which property a new item is for, then opens the add screen for it through the launcher.
 */
@Composable
fun showActionSelector(
    launcher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
    properties: List<Listing>,
    title: String,
    onDismiss: () -> Unit,
) {
    // The confirm slot is empty, so Cancel is the dialog's only button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each row shows address, falls back to addressLine1, and shows empty text when
                // both are null. An empty list leaves only the title and Cancel.
                properties.forEach { property ->
                    Text(
                        property.address ?: property.addressLine1 ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { launcher.launch(PropertyListAdapter(false, property.externalId)) }
                            .padding(vertical = 12.dp),
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
