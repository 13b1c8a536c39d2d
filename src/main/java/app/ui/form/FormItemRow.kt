/*
 * Lays out one route point as a row: 16 dp spacers at both ends, the address field taking the
 * remaining width, and an optional remove button. Each edit sends a copy with the new text and
 * placeId cleared, and viewState stays unchanged.
 */
package app.ui.form

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.formui.TextEntryByText

/**
 * One location of a route: its address, edited in place (a typed address has no place picked yet),
 * and, while [editable], a button that removes it.
 */
@Composable
fun FormItemRow(
    index: Int,
    form: AddressEntry,
    editable: Boolean,
    resetForm: (AddressEntry) -> Unit,
    removeRoutePoint: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(16.dp))
        // The first point's placeholder is "Start", and every later point's is "Destination".
        TextEntryByText(
            label = null,
            modifier = Modifier.weight(1f),
            value = form.address,
            onValueChange = { resetForm(form.copy(address = it, placeId = null)) },
            placeholder = if (index == 0) "Start" else "Destination",
        )
        // The remove button shows only while editable; without it the field takes up its width.
        if (editable) {
            IconButton(onClick = removeRoutePoint) {
                Icon(Icons.Default.Close, contentDescription = "Remove")
            }
        }
        Spacer(Modifier.width(16.dp))
    }
}
