/*
 * A read-only date field that opens a Material 3 date picker dialog. The open flag is the only
 * state kept here. The text shown and the date chosen both belong to the caller.
 */
package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A labelled date field showing [text]; a tap opens the date picker on [initialDate] (epoch
 * milliseconds), and OK hands the picked day's milliseconds (null when none is picked) to
 * [onDateSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateEntryWithDateRange(
    onDateSelected: (Long?) -> Unit,
    label: String,
    text: String,
    initialDate: Long,
    color: Color,
) {
    var open by remember { mutableStateOf(false) }
    Column {
        Text(label, color = color)
        Box(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // readOnly blocks typing and onValueChange ignores input, so the text changes only
            // when the caller passes new text.
            OutlinedTextField(value = text, onValueChange = {}, readOnly = true, modifier = Modifier.fillMaxWidth())
            // An empty box the size of the field is drawn over it, so a tap anywhere on the field
            // lands here and opens the picker.
            Box(Modifier.matchParentSize().clickable { open = true })
        }
    }
    if (open) {
        // The picker state exists only while the dialog is open. Each opening therefore starts
        // again from initialDate, not from the last pick.
        val state = rememberDatePickerState(initialSelectedDateMillis = initialDate)
        // OK closes the dialog and then reports selectedDateMillis, which is null if nothing is
        // selected. Dismissing or pressing Cancel closes it without calling onDateSelected.
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = { TextButton(onClick = { open = false; onDateSelected(state.selectedDateMillis) }) { Text("OK") } },
            dismissButton = { TextButton(onClick = { open = false }) { Text("Cancel") } },
        ) { DatePicker(state) }
    }
}
