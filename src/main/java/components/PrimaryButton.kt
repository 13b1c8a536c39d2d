/*
 * Wraps a Material button stretched to its parent's full width, showing the label in the given
 * style (the default style unless one is passed) and calling onClick on each tap.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The screen's main action: a full-width button with its label. */
@Composable
fun PrimaryButton(text: String, textStyle: TextStyle = TextStyle.Default, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text, style = textStyle)
    }
}
