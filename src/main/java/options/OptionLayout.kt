package options

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.form.RadioOption
import ui.form.FormEntry
import ui.form.RadioGroup

/** A titled row of equal-width radio options; selectedOptionIndex is a position in options, null for none. */
@Composable
fun OptionLayout(
    title: String,
    selectedOptionIndex: Int?,
    options: List<RadioOption>,
    onSelectionChanged: (RadioOption) -> Unit,
) {
    FormEntry(title = { Text(title) }) {
        RadioGroup(radios = options, selectedId = selectedOptionIndex, equalWidth = true, onSelect = onSelectionChanged)
    }
}
