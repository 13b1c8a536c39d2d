/*
 * Wraps a Material 3 TextField with transparent containers, so only the label, text and indicator
 * line show. A null value is shown as empty text, and imeAction replaces the action in
 * keyboardOptions. Any action key runs onImeAction, which by default moves focus to the next field
 * when a focus manager is given and otherwise does nothing.
 */
package ui.form.textentry

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import ui.theme.borderDefault
import ui.theme.primary1

/** A text entry drawn as a label and an underline in [underlineStyle] (or the theme's colours). */
@Composable
fun UnderlinedTextEntry(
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
    underlineStyle: Color? = null,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Modifiers chain as modifier, then textFieldModifier, then full width and the focus listener.
    // A null label or an empty placeholder leaves that slot out, and only maxLines of 1 makes the
    // field single-line. When set, underlineStyle colours the line both focused and unfocused,
    // replacing primary1 and borderDefault.
    TextField(
        value = value ?: "",
        onValueChange = onValueChange,
        modifier = modifier.then(textFieldModifier).fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
        enabled = enabled,
        readOnly = readOnly,
        label = label?.let { { Text(it) } },
        placeholder = if (placeholder.isEmpty()) null else { { Text(placeholder) } },
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions.copy(imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onImeAction() }),
        singleLine = maxLines == 1,
        maxLines = maxLines,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = underlineStyle ?: primary1,
            unfocusedIndicatorColor = underlineStyle ?: borderDefault,
        ),
    )
}
