/*
 * Provides numeric text fields for area, decimal and currency amounts, along with the input rule
 * they share. Each update...Input extension parses the typed text as a BigDecimal. It returns a
 * new value only for a number with at most two fraction digits, or an emptied value for blank
 * text; null means the edit is rejected. The value-typed composables keep a local isFocused flag,
 * show the raw typed text while focused and a parsed or formatted form otherwise, and forward only
 * accepted values to onValueChange. The String-typed entries follow the same pattern with
 * AppUtils.formatAmount and hand drawing to TextEntryByText or UnderlinedTextEntry.
 */
package ui.form

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import app.landlord.ui.AppUtils

import app.formui.TextEntryByText

import ui.form.textentry.UnderlinedTextEntry

import ui.typography.AppTypography

import com.valsaria.landlordstudio.data.model.listings.AreaValue
import com.valsaria.landlordstudio.data.model.listings.DecimalValue

import java.math.BigDecimal

import kotlin.math.max

import androidx.compose.ui.graphics.Color

/**
 * Returns a copy built from the typed text when it parses as a number with at most two fraction
 * digits, a copy built from "" when the text is blank, and null otherwise. For example, "12.5" and
 * "12.50" pass, "12.345" and "12a" give null, and "   " becomes the empty copy. Callers treat null
 * as a rejected keystroke.
 */
fun AreaValue.updateAreaInput(stringInput: String): AreaValue? {
    var newValue: AreaValue? = null
    // Blank or non-numeric text parses to null here, so it falls through to the blank check below.
    val input: BigDecimal? = stringInput.toBigDecimalOrNull()
    if (input != null && input.countFractionDigits()<=2) {
        // The copy is built from the typed string, not from the parsed BigDecimal, so text such as
        // "3.10" reaches the new value as typed.
        newValue = copy(stringInput)
        if (newValue != null) return newValue
    }
    // Reached only when parsing failed or the number had too many fraction digits; whitespace-only
    // text also counts as blank and clears the value instead of being rejected.
    if (stringInput.isBlank()) newValue = copy("")
    return newValue
}

/**
 * Applies the same rule as updateAreaInput, for DecimalValue: a copy for numbers with at most two
 * fraction digits, a copy from "" for blank text, and null for anything else.
 */
fun DecimalValue.updateDecimalInput(stringInput: String): DecimalValue? {
    var newValue: DecimalValue? = null
    val input: BigDecimal? = stringInput.toBigDecimalOrNull()
    if (input != null && input.countFractionDigits()<=2) {
        newValue = copy(stringInput)
        if (newValue != null) return newValue
    }
    if (stringInput.isBlank()) newValue = copy("")
    return newValue
}

/**
 * Applies the same rule as updateAreaInput, for CurrencyValue; the currency composables below rely
 * on the null result to refuse edits.
 */
fun CurrencyValue.updateCurrencyInput(stringInput: String): CurrencyValue? {
    var newValue: CurrencyValue? = null
    val input: BigDecimal? = stringInput.toBigDecimalOrNull()
    if (input != null && input.countFractionDigits()<=2) {
        newValue = copy(stringInput)
        if (newValue != null) return newValue
    }
    if (stringInput.isBlank()) newValue = copy("")
    return newValue
}

/**
 * Counts the digits after the decimal point as BigDecimal stores them: 1.50 has scale 2 and 7 has
 * scale 0. A negative scale, as from exponent input such as 1E+3, is clamped to 0, so the number
 * counts as having no fraction digits.
 */
fun BigDecimal.countFractionDigits(): Int {
    return max(0, scale())
}

/**
 * Outlined field bound to an AreaValue. It shows the raw typed text while focused and value.area
 * when not, with the area unit drawn after it by a visual transformation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AreaOutlinedTextFieldWithColors(
    value: AreaValue,
    onValueChange: (AreaValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors()
) {
    // Local focus flag; it decides both which text is displayed and whether the unit suffix is
    // added.
    var isFocused by remember { mutableStateOf(false) }
    // Remembered once, so the same modifier instance is chained on every recomposition; it writes
    // the focus state that the display text reads.
    val focusRequester = remember { Modifier.onFocusChanged { focusState -> isFocused = focusState.isFocused } }
    // Parsed as if (isFocused) stringInput else (area?.toString() ?: ""), so a null area shows an
    // empty field when unfocused.
    val displayText = if (isFocused) value.stringInput else value.area?.toString() ?: ""
    // Appends the area unit after the number while the field is not focused
    val areaTransformation = remember(value) {
        // Keyed on value, so a new transformation is built whenever the value, and with it the
        // unit, changes; isFocused is read inside the lambda at filter time.
        VisualTransformation { fieldValue ->
            val unfocusedText = if (!isFocused && !fieldValue.text.isBlank()) fieldValue else null
            // Focused or blank text is left as is, so no suffix appears on an empty field or while
            // typing.
            val transformedText = unfocusedText?.let {
                it + buildAnnotatedString {
                    // The space is appended even when value.unit is null, which leaves a trailing
                    // space with no unit after it.
                    append(" ")
                    // addUnit writes into this builder with the body style, so the unit text can
                    // carry its own styling.
                    value.unit?.addUnit?.invoke(this, AppTypography.body)
                }
            } ?: fieldValue
            // The suffix only follows the original text, so every original offset keeps its
            // position.
            TransformedText(transformedText, object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = offset

                // Offsets inside the suffix clamp to the end of the number. With "120" (length 3)
                // plus a suffix, a tap at transformed offset 5 maps back to 3.
                override fun transformedToOriginal(offset: Int): Int = minOf(offset, fieldValue.length)
            })
        }
    }

    // The lambda receives the raw edit. Rejected edits never reach onValueChange, so the caller's
    // value, and with it the shown text, stays unchanged.
    OutlinedTextField(
        value = displayText,
        onValueChange = { stringInput ->
            val newValue = value.updateAreaInput(stringInput)
            if (newValue != null) onValueChange(newValue)
        },
        visualTransformation = areaTransformation,
        modifier = modifier.then(focusRequester),
        label = label,
        singleLine = singleLine,
        maxLines = maxLines,
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        placeholder = placeholder,
        isError = isError,
        textStyle = textStyle,
        shape = shape,
        colors = colors,
        interactionSource = interactionSource
    )
}

/**
 * Uses the same focus and display pattern as the area field, for DecimalValue and without any
 * suffix. When unfocused it shows value.value as text, or an empty string when that is null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DecimalOutlinedTextFieldWithColors(
    value: DecimalValue,
    onValueChange: (DecimalValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors()
) {
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { Modifier.onFocusChanged { focusState -> isFocused = focusState.isFocused } }
    val displayText = if (isFocused) value.stringInput else value.value?.toString() ?: ""

    OutlinedTextField(
        value = displayText,
        onValueChange = { stringInput ->
            val newValue = value.updateDecimalInput(stringInput)
            if (newValue != null) onValueChange(newValue)
        },
        modifier = modifier.then(focusRequester),
        label = label,
        singleLine = singleLine,
        maxLines = maxLines,
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        placeholder = placeholder,
        isError = isError,
        textStyle = textStyle,
        shape = shape,
        colors = colors,
        interactionSource = interactionSource
    )
}

/**
 * Currency variant: unfocused it shows value.format(), focused it shows the raw stringInput, and
 * any caller-supplied visual transformation is passed through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CurrencyOutlinedTextFieldWithColors(
    value: CurrencyValue,
    onValueChange: (CurrencyValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors()
) {
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { Modifier.onFocusChanged { focusState -> isFocused = focusState.isFocused } }
    val displayText = if (isFocused) value.stringInput else value.format()

    // Edits go through updateCurrencyInput, so input with more than two decimals is refused before
    // it reaches the caller.
    OutlinedTextField(
        value = displayText,
        onValueChange = { stringInput ->
            val newValue = value.updateCurrencyInput(stringInput)
            if (newValue != null) onValueChange(newValue)
        },
        modifier = modifier.then(focusRequester),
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
        colors = colors
    )
}

/**
 * CurrencyValue field drawn by TextEntryByText with a decimal keyboard. By default the IME action
 * moves focus to the next field, and it does nothing when focusManager is null.
 */
@Composable
fun CurrencyOutlinedTextField(
    value: CurrencyValue,
    onValueChange: (CurrencyValue) -> Unit,
    label: String?,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    focusManager: FocusManager? = null,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = { focusManager?.moveFocus(FocusDirection.Next) },
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChange: (Boolean) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null
) {
    var isFocused by remember { mutableStateOf(false) }
    // Focus is tracked twice: here through the outer modifier and below through TextEntryByText's
    // onFocusChange. Both write the same flag.
    val focusRequester = remember { Modifier.onFocusChanged { isFocused = it.isFocused } }
    val displayText = if (isFocused) value.stringInput else value.format()
    // The leading arguments are positional, so their order must match TextEntryByText's parameter
    // list.
    TextEntryByText(
        label,
        modifier.then(focusRequester),
        textFieldModifier,
        { stringInput ->
            val newValue = value.updateCurrencyInput(stringInput)
            if (newValue != null) onValueChange(newValue)
        },
        displayText,
        focusManager,
        KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        imeAction,
        onImeAction,
        enabled,
        readOnly,
        maxLines = maxLines,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        onFocusChange = { focused ->
            onFocusChange(focused)
            isFocused = focused
        },
        trailingIcon = trailingIcon
    )
}

/**
 * String-based currency entry. The caller owns the text, and this composable only switches between
 * raw and formatted display and filters edits by focus. Unlike the underlined variant,
 * focusManager defaults to the current LocalFocusManager.
 */
@Composable
fun CurrencyTextEntry(
    label: String?,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    value: String? = "",
    focusManager: FocusManager? = LocalFocusManager.current,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = { focusManager?.moveFocus(FocusDirection.Next) },
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChange: (Boolean) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null
) {
    var isFocused by remember { mutableStateOf(false) }
    // Edits are only passed on while the field has focus
    val onTextChange: (String) -> Unit = {
        if (isFocused) onValueChange(it)
    }
    // Raw input while editing, the formatted amount otherwise
    val displayText: String? = if (isFocused) {
        // While focused, the caller's raw string, possibly null, goes straight to the text entry.
        value
    } else {
        try {
            // Text that BigDecimal cannot parse, such as "12,5", is shown as an empty field rather
            // than throwing; the caller's value itself is left untouched.
            if (!value.isNullOrEmpty()) AppUtils.formatAmount(BigDecimal(value), false).toString() else ""
        } catch (e: NumberFormatException) {
            ""
        }
    }
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal)
    // Calls the caller's listener first and then updates the local flag, so the next recomposition
    // switches between raw and formatted text.
    val onFocusChangeWithState: (Boolean) -> Unit = { focused ->
        onFocusChange(focused)
        isFocused = focused
    }
    // The modifier is passed without a focus modifier, so focus here is tracked only through
    // onFocusChange.
    TextEntryByText(
        label,
        modifier,
        textFieldModifier,
        onTextChange,
        displayText,
        focusManager,
        keyboardOptions,
        imeAction,
        onImeAction,
        enabled,
        readOnly,
        maxLines = maxLines,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        onFocusChange = onFocusChangeWithState,
        trailingIcon = trailingIcon
    )
}

/**
 * Same display and filtering as CurrencyTextEntry, drawn by UnderlinedTextEntry with an optional
 * underline color. focusManager defaults to null, so the default IME action does nothing unless a
 * manager is given.
 */
@Composable
fun CurrencyUnderlinedTextEntry(
    label: String?,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    value: String? = "",
    focusManager: FocusManager? = null,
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
    var isFocused by remember { mutableStateOf(false) }
    // Raw input while editing, the formatted amount otherwise
    val displayText: String? = if (isFocused) {
        value
    } else {
        try {
            // Same formatting fallback as CurrencyTextEntry: unparsable text such as "12,5" shows
            // as empty instead of throwing.
            if (!value.isNullOrEmpty()) AppUtils.formatAmount(BigDecimal(value), false).toString() else ""
        } catch (e: NumberFormatException) {
            ""
        }
    }
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal)
    // Edits are only passed on while the field has focus
    val onTextChange: (String) -> Unit = {
        if (isFocused) onValueChange(it)
    }
    val onFocusChangeWithState: (Boolean) -> Unit = { focused ->
        onFocusChange(focused)
        isFocused = focused
    }
    // All arguments are positional, so this order must match UnderlinedTextEntry's parameters
    // exactly.
    UnderlinedTextEntry(
        label,
        modifier,
        textFieldModifier,
        onTextChange,
        displayText,
        focusManager,
        keyboardOptions,
        imeAction,
        onImeAction,
        enabled,
        readOnly,
        maxLines,
        placeholder,
        visualTransformation,
        onFocusChangeWithState,
        underlineStyle,
        trailingIcon
    )
}

/**
 * Same as CurrencyOutlinedTextFieldWithColors, except that the keyboard defaults to the number
 * type instead of KeyboardOptions.Default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CurrencyOutlinedTextFieldMaterial3(
    value: CurrencyValue,
    onValueChange: (CurrencyValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors()
) {
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { Modifier.onFocusChanged { focusState -> isFocused = focusState.isFocused } }
    // Formatted text is shown only when unfocused, so editing always starts from the raw
    // stringInput rather than a formatted string.
    val displayText = if (isFocused) value.stringInput else value.format()

    OutlinedTextField(
        value = displayText,
        onValueChange = { stringInput ->
            val newValue = value.updateCurrencyInput(stringInput)
            if (newValue != null) onValueChange(newValue)
        },
        modifier = modifier.then(focusRequester),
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
        colors = colors
    )
}
