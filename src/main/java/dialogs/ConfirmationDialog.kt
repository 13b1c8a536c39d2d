/*
 * Shows a Material 3 alert with a headline, a body, an optional icon and two text buttons, each
 * passing its tap to the caller's callback.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** A question the user confirms or cancels; tapping outside dismisses it. */
@Composable
fun ConfirmationDialog(
    headline: String,
    body: String,
    onDismissRequest: () -> Unit,
    onCancelRequest: () -> Unit,
    onConfirmRequest: () -> Unit,
    confirmLabel: String,
    cancelLabel: String,
    icon: ImageVector?
) {
    // The dialog stays up until the caller stops composing it, so each callback must do that. A
    // null icon passes no icon slot.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        icon = icon?.let { { Icon(it, contentDescription = null) } },
        title = { Text(headline) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = onConfirmRequest) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onCancelRequest) { Text(cancelLabel) } }
    )
}
