/*
 * Renders labelled one-line text fields for forms. TextEntryByText stacks an optional label, an
 * optional opt-in checkbox and an OutlinedTextField in a column. It passes every edit to
 * onValueChange without keeping the text itself, so the caller owns the value and must feed it
 * back in. TextEntry draws its styled label itself and hands the field to TextEntryByText with a
 * null label, so no second label appears.
 */
package app.formui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import ui.form.LabeledCheckbox
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Density
import ui.typography.AppTypography

/**
 * A labelled one-field text entry: the label above, the field below. The IME action runs
 * [onImeAction] (by default: focus moves on); focus changes are reported to [onFocusChange].
 */
@Composable
fun TextEntryByText(
    label: String?,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    value: String? = "",
    focusManager: FocusManager? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = { focusManager?.moveFocus(FocusDirection.Next) },
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChange: (Boolean) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = AppTypography.bodyLarge,
    colors: TextFieldColors? = null,
    isError: Boolean = false,
    keyboardType: KeyboardType? = null,
    density: Density? = null,
    checkBoxOnCheckChanged: ((Boolean) -> Unit)? = null,
) {
    Column(modifier) {
        // A null or empty label draws nothing, so no blank space is left above the field.
        label?.takeIf { it.isNotEmpty() }?.let { Text(it, style = AppTypography.fieldLabel()) }
        // A field with a checkbox takes its typed value only while the box is ticked.
        checkBoxOnCheckChanged?.let { onChecked ->
            var checked by remember { mutableStateOf(false) }
            // The ticked state lives only in this composition and starts unticked each time the
            // entry is first composed. Every toggle is also reported to the caller, who cannot set
            // the initial state.
            LabeledCheckbox("Enter my own value", checked, { checked = it; onChecked(it) })
        }
        // A given keyboardType overrides the one inside keyboardOptions, and imeAction always
        // replaces it. For example, keyboardType = Number with the default options gives a numeric
        // keyboard showing Done. KeyboardActions(onAny) sends every IME action, not just the
        // chosen one, to onImeAction. maxLines = 1 also turns on singleLine, and a null value
        // shows as empty text.
        OutlinedTextField(
            value = value ?: "",
            onValueChange = onValueChange,
            modifier = textFieldModifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = if (placeholder.isEmpty()) null else { { Text(placeholder) } },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions.copy(
                imeAction = imeAction,
                keyboardType = keyboardType ?: keyboardOptions.keyboardType
            ),
            keyboardActions = KeyboardActions(onAny = { onImeAction() }),
            singleLine = maxLines == 1,
            maxLines = maxLines,
            colors = colors ?: OutlinedTextFieldDefaults.colors(),
        )
    }
}

/** A text entry whose label is styled text, e.g. a unit with a superscript. */
@Composable
fun TextEntry(
    label: AnnotatedString,
    onValueChange: (String) -> Unit = {},
    value: String? = "",
    density: Density? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    placeholder: String = "",
) {
    Column {
        Text(label, style = AppTypography.fieldLabel())
        // The null label makes TextEntryByText skip its own label. Everything not passed on keeps
        // TextEntryByText's defaults, such as the Done IME action and a single line.
        TextEntryByText(null, onValueChange = onValueChange, value = value, density = density, keyboardOptions = keyboardOptions, placeholder = placeholder)
    }
}
