/*
 * Renders a full-width Material 3 button with a text label, at least 48 dp tall, whose
 * focusability follows the same enabled flag as the button.
 */
package ui.form

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun ButtonEntry(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle? = null,
    onClick: () -> Unit = {}
) {
    // Keyed on onClick, so the same wrapper lambda is reused across recompositions until a
    // different onClick is passed.
    val onClickState = remember(onClick) { { onClick() } }
    Button(
        onClick = onClickState,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .focusable(enabled = enabled),
        enabled = enabled
    ) {
        // Applies the given style when one is passed; otherwise Text uses its default style.
        textStyle?.let {
            Text(title, style = it)
        } ?: Text(title)
    }
}
