/*
 * Wraps a Material TextField in a column with an optional label above it. The field fills the
 * available width, and its height is held between the two given bounds.
 */
package textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A text field with an optional label above it, held between [minHeight] and [maxHeight]. */
@Composable
fun CustomTextField(
    label: String?,
    onValueChange: (String) -> Unit,
    value: String,
    maxLines: Int = 1,
    placeholder: String = "",
    minHeight: Dp = Dp.Unspecified,
    maxHeight: Dp = Dp.Unspecified,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    shape: Shape = TextFieldDefaults.TextFieldShape,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    Column {
        // A null label adds nothing, so the field sits at the top of the column. An empty string
        // still adds an empty Text.
        label?.let { Text(it) }
        // singleLine follows from maxLines: the default of 1 makes the field single-line, while 3
        // lets it wrap up to three lines. With Dp.Unspecified at both ends, heightIn leaves the
        // height unconstrained.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().heightIn(minHeight, maxHeight),
            placeholder = { Text(placeholder) },
            trailingIcon = trailingIcon,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            colors = colors,
            shape = shape,
        )
    }
}
