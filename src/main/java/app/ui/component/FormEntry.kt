/*
 * Stacks a form field's label over its input in one full-width column, with a fixed 4 dp gap
 * between them; the caller supplies both slots as composables.
 */
package app.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One field of a form: its label above its input.
 */
@Composable
fun formEntry(label: @Composable () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        label()
        Spacer(Modifier.height(4.dp))
        content()
    }
}
