/*
 * Builds a Material alert dialog from strings and callbacks, with an optional icon beside the
 * title, an optional description body and a right-aligned button row. Back presses and outside
 * taps, when enabled, go to dismiss, while each button calls only its own action.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * Back press and outside-tap dismissal are off by default, so the caller must stop composing the
 * dialog to close it.
 */
@Composable
fun SimpleAlertDialog(
    title: String,
    description: String?,
    dismiss: () -> Unit,
    dismissAction: (() -> Unit)? = null,
    positiveAction: () -> Unit,
    positiveActionTitle: String,
    cancelActionTitle: String = "Cancel",
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    icon: Painter?
) {
    // A null description passes null rather than an empty lambda, so the dialog gets no body slot.
    AlertDialog(
        text = description?.let {
            {
                Text(text = description)
            }
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.Start)
            ) {
                // Without an icon the title sits alone at the row start, and the 24dp spacing
                // never applies.
                icon?.let {
                    Icon(
                        painter = icon,
                        contentDescription = "Alert icon",
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.h6
                )
            }
        },
        onDismissRequest = {
            dismiss()
        },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // The cancel button appears only when dismissAction is non-null, left of the
                // positive button, and calls dismissAction, not dismiss.
                dismissAction?.let { cancelAction ->
                    TextButton(onClick = { cancelAction() }) {
                        Text(cancelActionTitle)
                    }
                }

                // The positive button is always shown and calls only positiveAction.
                TextButton(onClick = { positiveAction() }) {
                    Text(positiveActionTitle)
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
