/*
 * Shows text in a read-only, single-line outlined field and covers it with a transparent clickable
 * box. A tap then runs onClick instead of focusing the field, and the outer modifier sizes both.
 */
package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * A small field that can't be typed in: it shows [text] with a trailing [icon], and a tap runs
 * [onClick] (e.g. to open a selection dialog).
 */
@Composable
fun smallFakeTextEntry(
    modifier: Modifier = Modifier,
    text: String,
    fontFamily: FontFamily? = null,
    icon: ImageVector? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    onClick: () -> Unit,
) {
    Box(modifier) {
        // fillMaxSize lets the field take whatever size the outer modifier gives the Box.
        OutlinedTextField(
            value = text,
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            textStyle = TextStyle(fontFamily = fontFamily, fontSize = 13.sp),
            trailingIcon = icon?.let { { Icon(it, contentDescription = null) } },
            colors = colors,
            modifier = Modifier.fillMaxSize(),
        )
        // Drawn after the field so it sits on top and takes the taps; matchParentSize makes it
        // cover exactly the field's area.
        Box(Modifier.matchParentSize().clickable { onClick() })
    }
}
