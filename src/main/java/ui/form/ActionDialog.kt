/*
 * Shows a modal confirmation dialog made of Compose Material parts: a title row with optional
 * leading content, a body text, a divider and a button row. The result reaches the caller only
 * through action, which gets true from the positive button and false from the negative one.
 * Nothing here hides the dialog, so it stays up for as long as the caller keeps composing it.
 */
package ui.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.typography.bodyTextStyle
import ui.typography.titleTextStyle

/**
 * A null negativeText drops the negative button entirely, and a null extraContent leaves only the
 * 17dp gap before the title.
 */
@Composable
fun showActionDialog(
    title: String,
    content: String,
    positiveText: String,
    negativeText: String?,
    extraContent: (@Composable () -> Unit)?,
    dismiss: () -> Unit,
    action: (Boolean) -> Unit
) {
    // Dismiss action
    val dismissAction = remember(dismiss) { { dismiss() } }

    // Custom properties: back press and outside clicks do not dismiss the dialog
    val dialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)

    // Back press and outside clicks are turned off in dialogProperties, so those gestures do not
    // reach dismissAction. The remembered lambda is rebuilt only when a different dismiss instance
    // is passed.
    Dialog(onDismissRequest = dismissAction, properties = dialogProperties) { // Custom dialog
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp)
        ) {
            Row {
                Spacer(modifier = Modifier.width(20.dp))

                // Weight 1f gives the column all the width left after the two 20dp side spacers,
                // so long text wraps inside the surface.
                Column(modifier = Modifier.weight(1f)) {
                    Spacer(modifier = Modifier.height(28.dp))

                    Row {
                        if (extraContent != null) {
                            extraContent()
                        }

                        // This gap stays even without extraContent, so the title always starts at
                        // least 17dp in.
                        Spacer(modifier = Modifier.width(17.dp))

                        // Dialog Title
                        Text(
                            text = title,
                            style = titleTextStyle
                        )
                    }

                    Spacer(modifier = Modifier.height(34.dp))

                    // Dialog Text
                    Text(
                        text = content,
                        style = bodyTextStyle
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    Divider()

                    Spacer(modifier = Modifier.height(10.dp))

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        negativeText?.let {
                            TextButton(
                                onClick = { action(false) }
                            ) {
                                Text(text = negativeText)
                            }
                        }

                        // The weighted spacer pushes the positive button to the right edge, even
                        // when there is no negative button.
                        Spacer(modifier = Modifier.weight(1f))

                        Button(
                            onClick = { action(true) }
                        ) {
                            Text(text = positiveText)
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                }

                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    }
}
