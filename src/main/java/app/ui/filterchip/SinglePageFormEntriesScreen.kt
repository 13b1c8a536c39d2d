/*
 * Shows a form as a full screen: a top bar with a close icon, a title with an optional subtitle
 * and a save text button, over a scrolling column of every question and an optional Delete button.
 * FormEntry picks each input by question type, reads the value through fetchFromId and sends edits
 * back through copyWithId and onChange. Nothing on this screen validates the values; save, close
 * and delete call straight through to the callbacks.
 */
package app.ui.filterchip

import android.app.DatePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.forms.DropdownFormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionType
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import ui.form.CurrencyValue
import java.time.LocalDate

/**
 * One page holding every question of [formData], each shown by its type and written back through
 * copyWithId; a top bar with the title, subtitle, close and save actions, and a delete button when
 * [canDelete].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : FormData<T>> SinglePageFormEntriesScreen(
    formData: T,
    onChange: (T) -> Unit,
    title: String,
    subtitle: String?,
    canDelete: Boolean,
    saveText: String,
    onDelete: () -> Unit,
    onClose: () -> Unit,
    onSave: () -> Unit,
) {
    // The Scaffold's inner padding goes on first so the content starts below the top bar, then the
    // column scrolls and adds its own 16 dp.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(title)
                        // The second line shows only when a subtitle is given.
                        subtitle?.let { Text(it) }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = "Close") }
                },
                actions = { TextButton(onClick = onSave) { Text(saveText) } },
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each edit builds a new form with that question's value replaced and hands it to
            // onChange; the fields change only when the caller passes that form back in.
            formData.questions.forEach { question ->
                FormEntry(question, formData.fetchFromId(question.key)) { onChange(formData.copyWithId(question.key, it)) }
                question.subtitle?.let { Text(it.content) }
            }
            // The Delete button comes after every question and shows only when canDelete.
            if (canDelete) {
                OutlinedButton(onClick = onDelete, modifier = Modifier.fillMaxWidth()) { Text("Delete") }
            }
        }
    }
}

/**
 * Picks the input by question.type; unlike the list page it has no area, chips or images inputs,
 * so those types fall to the plain text field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormEntry(question: FormQuestion, value: Any?, onValue: (Any) -> Unit) {
    val context = LocalContext.current
    when (question.type) {
        // The switch is on only when the value is exactly true.
        FormQuestionType.Boolean -> Row(verticalAlignment = Alignment.CenterVertically) {
            Text(question.title, modifier = Modifier.weight(1f))
            Switch(checked = value == true, onCheckedChange = { onValue(it) })
        }
        FormQuestionType.Date -> {
            // With no date it shows today's date in ISO form and opens the dialog there, though
            // nothing is stored until a day is picked; the dialog's months count from 0, hence the
            // minus one and the plus one.
            val date = value as? LocalDate ?: LocalDate.now()
            OutlinedTextField(
                value = date.toString(), onValueChange = {}, readOnly = true, enabled = false,
                label = { Text(question.title) },
                modifier = Modifier.fillMaxWidth().clickable {
                    DatePickerDialog(context, { _, y, m, d -> onValue(LocalDate.of(y, m + 1, d)) },
                        date.year, date.monthValue - 1, date.dayOfMonth).show()
                },
            )
        }
        // Both types share one field: a CurrencyValue shows its text and any other value its
        // toString; Currency sends a CurrencyValue built from the text alone, and Decimal sends
        // the raw String.
        FormQuestionType.Currency, FormQuestionType.Decimal -> OutlinedTextField(
            value = (value as? CurrencyValue)?.stringInput ?: value?.toString() ?: "",
            onValueChange = { onValue(if (question.type == FormQuestionType.Currency) CurrencyValue(it) else it) },
            label = { Text(question.title) },
            placeholder = question.placeholder?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
        )
        // Each pick sends one option string and closes the menu; the field shows the value's
        // toString, or stays empty when there is none.
        FormQuestionType.Dropdown -> {
            val settings = (question as DropdownFormQuestion).settings
            // Remembered at this point of the composition, so the open state of the menu survives
            // recomposition.
            var expanded by remember { mutableStateOf(false) }
            Column {
                OutlinedTextField(
                    value = value?.toString() ?: "", onValueChange = {}, readOnly = true, enabled = false,
                    label = { Text(question.title) },
                    modifier = Modifier.fillMaxWidth().clickable(enabled = settings.enabled) { expanded = true },
                )
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    settings.options.forEach { option ->
                        DropdownMenuItem(text = { Text(option) }, onClick = {
                            expanded = false
                            onValue(option)
                        })
                    }
                }
            }
        }
        else -> OutlinedTextField(
            value = value?.toString() ?: "",
            onValueChange = { onValue(it) },
            label = { Text(question.title) },
            placeholder = question.placeholder?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth().let { m ->
                (question as? TextFormQuestion)?.settings?.height?.let { m.height(it) } ?: m
            },
        )
    }
}
