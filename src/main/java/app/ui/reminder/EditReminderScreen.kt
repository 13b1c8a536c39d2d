/*
 * Shows one animated edit row for each EntryType constant, in declaration order, inside a
 * top-aligned column. A row is visible only when the entries list holds an entry of that type.
 * Every row shares the same ReminderFields values and update callback.
 */
package app.ui.reminder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.form.entry.AddOrEditEntry
import app.form.entry.EntryType
import app.form.entry.ReminderFields

@Composable
fun EditReminderScreen(
    entries: List<AddOrEditEntry>,
    values: ReminderFields,
    updateValues: (ReminderFields) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EntryType.values().forEach { type ->
            val entry = entries.find { it.type == type }
            AnimatedVisibility(entry != null) {
                EditReminderEntry(
                    type = type,
                    values = values,
                    updateValues = updateValues,
                    addOrEditEntry = entry
                )
            }
            // This spacer is emitted for every type, so hidden rows still leave an 8 dp gap.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
