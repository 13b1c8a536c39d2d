/*
 * Renders a label, plain or annotated, as Material 3 titleSmall text with an optional colour
 * override; the two overloads differ only in the label type.
 */
package ui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme

@Composable
fun EntryTitle(label: String, color: Color? = null, modifier: Modifier = Modifier) {
    // A null color keeps titleSmall as it is; a non-null one replaces only its colour through
    // copy, so font, size and weight stay the theme's.
    Text(
        label,
        modifier = modifier,
        style = color?.let { MaterialTheme.typography.titleSmall.copy(color = it) } ?: MaterialTheme.typography.titleSmall
    )
}

@Composable
fun EntryTitle(
    label: AnnotatedString,
    color: Color? = null,
    modifier: Modifier = Modifier,
) {
    Text(
        label,
        modifier = modifier,
        style = color?.let { MaterialTheme.typography.titleSmall.copy(color = it) } ?: MaterialTheme.typography.titleSmall
    )
}
