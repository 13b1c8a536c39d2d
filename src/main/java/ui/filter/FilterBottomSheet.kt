package ui.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.typography.LabelTextStyle

/**
 * The filter sheet that FilterOptions' filter chip opens: each visible choice group with its
 * options as tick boxes (one choice, several choices) and the on/off filters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterBottomSheet(viewModel: FilterActions, expanded: Boolean, onDismiss: () -> Unit) {
    // Returning before ModalBottomSheet removes the sheet from composition. Closing therefore
    // depends on the caller setting expanded to false in onDismiss.
    if (!expanded) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(16.dp).padding(bottom = 32.dp)) {
            // Draws the filters from a FilterActions view model: it reads the option lists and
            // current selections, and sends each tap back through the view model's setters, so the
            // sheet keeps no state of its own. Only visible options are drawn, in this order:
            // single choice, several choices, then on/off.
            viewModel.singleChoiceOptions.filter { it.visible }.forEach { option ->
                Text(option.title, style = LabelTextStyle)
                option.options.forEach { choice ->
                    TickRow(choice, viewModel.singleChoiceSelections[option.title] == choice) {
                        viewModel.setSingleChoiceSelection(option.title, choice)
                    }
                }
            }
            viewModel.multiChoiceOptions.filter { it.visible }.forEach { option ->
                Text(option.title, style = LabelTextStyle)
                option.options.forEach { choice ->
                    val selected = viewModel.multiChoiceSelections[option.title]?.get(choice) == true
                    TickRow(choice, selected) {
                        // Sends the opposite of what was drawn, so each tap flips the tick.
                        viewModel.setMultiChoiceSelection(option.title, choice, !selected)
                    }
                }
            }
            viewModel.booleanOptions.filter { it.visible }.forEach { option ->
                val selected = viewModel.booleanSelections[option.title] == true
                TickRow(option.title, selected) { viewModel.setBooleanSelection(option.title, !selected) }
            }
        }
    }
}

@Composable
private fun TickRow(label: String, checked: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The box ignores the new checked value and calls the same onClick, so tapping the row and
        // tapping the box toggle alike.
        Checkbox(checked = checked, onCheckedChange = { onClick() })
        Text(label)
    }
}
