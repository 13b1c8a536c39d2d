/*
 * Provides an outlined text field for entering a percentage, backed by a PercentageValue that
 * keeps the user's raw text. While focused, the field shows that raw text; otherwise it shows the
 * number formatted with a trailing percent sign. Each edit is parsed as a decimal and checked
 * against the allowed number of fraction digits. An accepted edit is passed to onValueChange as a
 * copy of the value, and a rejected edit is dropped. The caller must store the value it receives
 * for the text to change.
 */
package ui.form

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

@Composable
fun PercentageTextEntry(
    value: PercentageValue,
    onValueChange: (PercentageValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable (() -> Unit))? = null,
    placeholder: (@Composable (() -> Unit))? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Integer.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    requireInt: Boolean = false,
) {
    // Focus is kept as local state, set only by the focus modifier below, and decides which text
    // is displayed.
    var hasFocus by remember { mutableStateOf(false) }
    // Remembered so one modifier instance is reused across recompositions instead of being rebuilt
    // each time.
    val focusModifier = remember { Modifier.onFocusChanged { hasFocus = it.hasFocus } }

    // Raw input while focused, formatted percentage otherwise
    val displayText = if (hasFocus) {
        value.stringInput
    } else {
        value.toDisplayText()
    }

    // Rebuilt when value, requireInt or onValueChange change, so edits are always applied to the
    // current value. A rejected edit calls nothing, so the field keeps showing the previous text.
    val onInput: (String) -> Unit = remember(value, requireInt, onValueChange) {
        { newInput ->
            value.applyInput(newInput, requireInt)?.let(onValueChange)
        }
    }

    OutlinedTextField(
        value = displayText,
        onValueChange = onInput,
        modifier = modifier.then(focusModifier),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
    )
}

// Returns the updated value, or null when the input is rejected
internal fun PercentageValue.applyInput(
    stringInput: String,
    requireInt: Boolean
): PercentageValue? =
    stringInput.toBigDecimalOrNull()
        ?.takeIf { decimal ->
            val maxDigits = if (requireInt) 0 else 2
            // The limit is 0 fraction digits when requireInt is set and 2 otherwise. Text that
            // does not parse, such as "abc" or a lone "-", falls through to the blank check: blank
            // text is stored as "", and anything else is rejected.
            decimal.countFractionDigits() <= maxDigits
        }
        ?.let { copy(stringInput = stringInput) }
        ?: if (stringInput.isBlank()) copy(stringInput = "") else null

internal fun BigDecimal?.formatPercentage(requireInt : Boolean): String {
    // A null receiver, which comes from stored text that does not parse, gives an empty string.
    return (this)?.let { decimal ->
        val formatter = when {
            // Both formatters use the default locale, so separators vary; for example, 12.5 with
            // the "0.00" pattern gives "12.50%" where that locale uses a dot.
            requireInt -> NumberFormat.getIntegerInstance()
            else -> DecimalFormat("0.00")
        }
        "${formatter.format(decimal)}%"
    } ?: ""
}

/**
 * Goes through the secondary constructor, so the number's plain string becomes the raw text.
 */
fun BigDecimal.toPercentageValue(requireInt: Boolean): PercentageValue =
    PercentageValue(this, requireInt)
