/*
 * Renders a form's questions on one scrolling page and validates them on submit. For each
 * question, FormQuestionEntry picks an input by its type, reads the current value through
 * fetchFromId and sends edits back as a new form built by copyWithId through onChange. The page's
 * only own state is a map of error messages keyed by question key. A press of the button fills
 * that map from each question's validation, an edit of a question removes its own entry, and
 * onFormSubmit runs only when the map ends up empty.
 */
package app.ui.filterchip

import android.app.DatePickerDialog
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.forms.DropdownFormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionType
import com.valsaria.landlordstudio.data.model.forms.ImagesFormQuestion
import com.valsaria.landlordstudio.data.model.forms.MultiSelectChipFormQuestion
import com.valsaria.landlordstudio.data.model.forms.RadioFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import com.valsaria.landlordstudio.data.model.listings.AreaUnit
import com.valsaria.landlordstudio.data.model.listings.AreaValue
import com.valsaria.landlordstudio.data.model.listings.DecimalValue
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import ui.form.CurrencyValue
import java.time.LocalDate

/**
 * The questions of [formData] on one scrolling page under the step's description, each written
 * back through copyWithId, and the primary button. The button checks each question's validation
 * first and shows what fails under its field.
 */
@Composable
fun <T : FormData<T>> SinglePageFormEntriesList(
    listState: ScrollState,
    formData: T,
    onChange: (T) -> Unit,
    focusManager: FocusManager,
    onFormSubmit: () -> Unit,
    primaryButtonText: String,
    isLoading: Boolean,
    propertiesIdsHint: List<Int> = emptyList(),
    enabled: Boolean = true,
    formDescriptionComposables: @Composable () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // Maps question key to message; it starts empty, so no errors show until the first press, and
    // it is remembered across recompositions whatever formData is passed.
    var errors by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(listState).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        formDescriptionComposables()
        // Each question reads its value from the current formData, so what the inputs show depends
        // on the caller passing back the form it got from onChange.
        formData.questions.forEach { question ->
            FormQuestionEntry(question, formData.fetchFromId(question.key)) {
                // An edit clears only this question's error; errors on other questions stay until
                // the next press.
                errors = errors - question.key
                onChange(formData.copyWithId(question.key, it))
            }
            // Under each entry, in order: the subtitle, the hint in small type, then any error in
            // the theme's error colour.
            question.subtitle?.let { Text(it.content) }
            question.questionHint?.let { Text(it.content, style = MaterialTheme.typography.bodySmall) }
            errors[question.key]?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        // Clears focus, then validates every question against the current formData; a failure with
        // a null message shows "Invalid". The button is disabled while isLoading even when enabled
        // is true.
        Button(
            onClick = {
                focusManager.clearFocus()
                errors = formData.questions.mapNotNull { q ->
                    validate(q, formData.fetchFromId(q.key))?.let { q.key to (it.message ?: "Invalid") }
                }.toMap()
                if (errors.isEmpty()) onFormSubmit()
            },
            enabled = enabled && !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(primaryButtonText) }
    }
}

/**
 * Casts the question's validation to a one-argument function and calls it with the value; only a
 * ValidationError result counts as a failure, and a null validation or any other result means the
 * value passes.
 */
@Suppress("UNCHECKED_CAST")
private fun validate(question: FormQuestion, value: Any?): ValidationError? =
    (question.validation as ((Any?) -> Any?)?)?.invoke(value) as? ValidationError

/**
 * Picks the input by question.type; what reaches onValue depends on the branch: Boolean,
 * LocalDate, CurrencyValue, DecimalValue, AreaValue, String, List of String or ImageBitmap.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FormQuestionEntry(question: FormQuestion, value: Any?, onValue: (Any) -> Unit) {
    val context = LocalContext.current
    when (question.type) {
        // The switch is on only when the value is exactly true; null or any non-Boolean value
        // shows it off.
        FormQuestionType.Boolean -> Row(verticalAlignment = Alignment.CenterVertically) {
            Text(question.title, modifier = Modifier.weight(1f))
            Switch(checked = value == true, onCheckedChange = { onValue(it) })
        }
        // The text field is disabled so it takes no typing, and the click opens the platform date
        // dialog, which opens on today when there is no date; its months count from 0, hence the
        // minus one here and the plus one in the callback, so a picked third month arrives as m =
        // 2 and is stored as month 3.
        FormQuestionType.Date -> {
            val date = value as? LocalDate
            OutlinedTextField(
                value = date?.toString() ?: "", onValueChange = {}, readOnly = true, enabled = false,
                label = { Text(question.title) },
                modifier = Modifier.fillMaxWidth().clickable {
                    val shown = date ?: LocalDate.now()
                    DatePickerDialog(context, { _, y, m, d -> onValue(LocalDate.of(y, m + 1, d)) },
                        shown.year, shown.monthValue - 1, shown.dayOfMonth).show()
                },
            )
        }
        // Typing keeps the other fields of an existing CurrencyValue through copy and changes only
        // its text; with no value yet it builds a new one from the text.
        FormQuestionType.Currency -> OutlinedTextField(
            value = (value as? CurrencyValue)?.stringInput ?: "",
            onValueChange = { onValue((value as? CurrencyValue)?.copy(stringInput = it) ?: CurrencyValue(it)) },
            label = { Text(question.title) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
        )
        // Each keystroke replaces the value with a new DecimalValue built from the raw text.
        FormQuestionType.Decimal -> OutlinedTextField(
            value = (value as? DecimalValue)?.stringInput ?: "",
            onValueChange = { onValue(DecimalValue(it)) },
            label = { Text(question.title) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
        )
        // Typing keeps the current unit, or M2 when there is none yet; a unit chip keeps the typed
        // text and swaps only the unit, and the chip shows the enum name in lower case.
        FormQuestionType.Area -> {
            val area = value as? AreaValue
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = area?.stringInput ?: "",
                    onValueChange = { onValue(AreaValue(it, area?.unit ?: AreaUnit.M2)) },
                    label = { Text(question.title) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                )
                AreaUnit.entries.forEach { unit ->
                    FilterChip(selected = area?.unit == unit, label = { Text(unit.name.lowercase()) },
                        onClick = { onValue(AreaValue(area?.stringInput ?: "", unit)) })
                }
            }
        }
        // A list value shows joined with ", ", for example A and B show as "A, B"; each tap sends
        // one option string, and the menu stays open for more taps only when canSelectMultiple.
        FormQuestionType.Dropdown -> {
            val settings = (question as DropdownFormQuestion).settings
            // Remembered at this point of the composition, so the open state of the menu survives
            // recomposition while the question keeps this type.
            var expanded by remember { mutableStateOf(false) }
            Column {
                OutlinedTextField(
                    value = (value as? List<*>)?.joinToString() ?: value?.toString() ?: "",
                    onValueChange = {}, readOnly = true, enabled = false,
                    label = { Text(question.title) },
                    modifier = Modifier.fillMaxWidth().clickable(enabled = settings.enabled) { expanded = true },
                )
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    settings.options.forEach { option ->
                        DropdownMenuItem(text = { Text(option) }, onClick = {
                            if (!settings.canSelectMultiple) expanded = false
                            onValue(option)
                        })
                    }
                }
            }
        }
        // Shows the question title above a wrapping row of chips, one per option.
        FormQuestionType.Chips -> Column {
            Text(question.title)
            // Radio questions answer with the one option picked; multi-select ones with the whole selection.
            val options = (question as? RadioFormQuestion)?.settings?.options
                ?: (question as MultiSelectChipFormQuestion).settings.options
            // Reads the current selection from any of three shapes: a map keeps only keys set to
            // true (A true and B false gives [A]), a list maps each item to its string, and a
            // single string becomes a one-item list.
            val selected: List<String> = when (value) {
                is Map<*, *> -> value.filterValues { it == true }.keys.map { it.toString() }
                is List<*> -> value.map { it.toString() }
                is String -> listOf(value)
                else -> emptyList()
            }
            // For a multi-select question a tap toggles the option: with [A] picked, tapping B
            // sends [A, B] and tapping A sends [] instead.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                options.forEach { option ->
                    FilterChip(selected = option in selected, label = { Text(option) }, onClick = {
                        if (question is RadioFormQuestion) onValue(option)
                        else onValue(if (option in selected) selected - option else selected + option)
                    })
                }
            }
        }
        // Only UrlImage items of a list value are shown; selecting an image calls deleteImage on
        // the question with its url, and a received bitmap goes up as the new value.
        FormQuestionType.Images -> {
            val images = (value as? List<*>)?.filterIsInstance<UrlImage>() ?: emptyList()
            gallery(images, showAddButton = true, onImageSelected = { (question as ImagesFormQuestion).deleteImage(it.url) },
                showSelectButton = true, onParamReceived = { bitmap: ImageBitmap -> onValue(bitmap) })
        }
        else -> OutlinedTextField(
            value = value?.toString() ?: "",
            onValueChange = { onValue(it) },
            label = { Text(question.title) },
            placeholder = question.placeholder?.let { { Text(it) } },
            maxLines = (question as? TextFormQuestion)?.settings?.maxLines ?: Int.MAX_VALUE,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
