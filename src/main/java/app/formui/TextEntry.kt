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
) {
    Column(modifier) {
        label?.takeIf { it.isNotEmpty() }?.let { Text(it, style = AppTypography.fieldLabel()) }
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
