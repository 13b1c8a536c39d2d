/*
 * Shows a read-only field that works as a dropdown trigger. A box over the field catches taps and
 * opens a menu of every option, and picking one closes the menu and reports the option's text. The
 * open flag is the only state here, and the caller sets which option shows through selectedIndex.
 */
package app.ui.selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A labelled choice of one of [options]: shows the option at [selectedIndex] (none when null), and a
 * tap opens the list; picking an option hands its label to [onSelected].
 */
@Composable
fun SelectionField(
    modifier: Modifier = Modifier,
    label: String,
    options: List<String>,
    selectedIndex: Int?,
    color: Color,
    onSelected: (String) -> Unit,
) {
    var open by remember { mutableStateOf(false) }
    Column(modifier) {
        Text(label, color = color)
        Box(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // A null or out-of-range index shows an empty field with the "Select" placeholder, for
            // example index 5 of three options.
            OutlinedTextField(
                value = selectedIndex?.let { options.getOrNull(it) } ?: "",
                onValueChange = {},
                readOnly = true,
                placeholder = { Text("Select") },
                modifier = Modifier.fillMaxWidth(),
            )
            // The box is placed after the field, so it sits on top and receives the taps.
            Box(Modifier.matchParentSize().clickable { open = true })
            // Tapping outside only closes the menu and never calls onSelected.
            DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                options.forEach { option ->
                    DropdownMenuItem(text = { Text(option) }, onClick = { open = false; onSelected(option) })
                }
            }
        }
    }
}
