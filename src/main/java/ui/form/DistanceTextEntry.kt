/*
 * Shows a distance field with a decimal keyboard. While the field is focused it shows the caller's
 * raw string, and when it is not focused it shows that string formatted as a distance. Everything
 * is passed on to TextEntryByText. A remembered local focus flag decides both what the field shows
 * and whether edits reach onValueChange. The focus callback sets that flag after it notifies the
 * caller.
 */
package ui.form

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.formui.TextEntryByText
import formatting.TemplateStore.formatDistance
import ui.typography.entryTextStyle

@Composable
fun DistanceTextEntry(
    value: String?,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    rawDistance: String? = null,
    focusManager: FocusManager? = LocalFocusManager.current,
    imeAction: ImeAction = ImeAction.Next,
    onDone: () -> Unit = { focusManager?.moveFocus(FocusDirection.Next) },
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (Boolean) -> Unit = {},
    trailingIcon: (@Composable () -> Unit)? = null,
    colors: TextFieldColors? = null,
    textStyle: TextStyle = entryTextStyle,
) {
    // Starts false, so the first composition shows the formatted value. The flag lives only in
    // this composable, so callers learn of focus only through onFocusChanged.
    var isFocused by remember { mutableStateOf(false) }
    // While editing, show the raw input; otherwise show the formatted distance.
    val innerValue = if (isFocused) {
        rawDistance
    } else {
        // A rawDistance that is null or does not parse as a Double shows as empty. For example,
        // "12.5" goes through formatDistance, while "12,5" or "abc" becomes "". While focused, a
        // null rawDistance is passed on as null.
        rawDistance?.toDoubleOrNull()?.let { formatDistance(it) } ?: ""
    }
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal)
    // Only forward edits made while the field has focus.
    val onInnerValueChange = remember(onValueChange) {
        { it: String ->
            if (isFocused) {
                onValueChange(it)
            }
        }
    }
    // Keyed on onFocusChanged, so a new callback builds a new lambda. The caller runs before the
    // flag flips, so isFocused still holds the old value inside onFocusChanged.
    val onInnerFocusChanged = remember(onFocusChanged) {
        { focused: Boolean ->
            onFocusChanged(focused)
            isFocused = focused
        }
    }
    // The value parameter becomes the label, and innerValue is the text in the field. By default,
    // onDone moves focus to the next field.
    TextEntryByText(
        label = value,
        modifier = modifier,
        textFieldModifier = textModifier,
        onValueChange = onInnerValueChange,
        value = innerValue,
        focusManager = focusManager,
        keyboardOptions = keyboardOptions,
        imeAction = imeAction,
        onImeAction = onDone,
        enabled = enabled,
        readOnly = readOnly,
        maxLines = maxLines,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        onFocusChange = onInnerFocusChanged,
        textStyle = textStyle,
        colors = colors,
        trailingIcon = trailingIcon,
    )
}
