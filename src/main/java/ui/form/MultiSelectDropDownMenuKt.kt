package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

/**
 * Create a drop-down menu where the user is able to select multiple options
 *
 * @param options the dropdown menu options
 * @param selected which options have been selected
 * @param onSelect function detailing what to do when an option is selected
 * @param onDeselect function detailing what to do when an option is deselected
 * @param itemToDisplayString function to map the option type to a human readable string
 * @param modifier modifier for the TextField
 * @param label optional text to be displayed in the TextField when every option is selected
 * @param enabled whether the component is enabled
 * @param textStyle the style to be applied to the input text. Defaults to [LocalTextStyle].
 * @param placeholder the optional placeholder to be displayed when the text field is in focus and the input text is empty
 * @param leadingIcon the optional leading icon to be displayed at the beginning of the text field container
 * @param trailingIcon the optional trailing icon to be displayed at the end of the text field container
 * @param supportingText the optional supporting text to be displayed below the text field
 * @param isError indicates if the text field's current value is in error. If set to true, the label, bottom indicator and trailing icon
 * by default will be displayed in error color
 * @param visualTransformation transforms the visual representation of the input value.
 * For example, you can use [PasswordVisualTransformation] to create a password text field. By default no visual transformation is applied.
 * @param keyboardOptions software keyboard options that contains configuration such as [KeyboardType] and [ImeAction]
 * @param keyboardActions software keyboard actions to be performed when an action is triggered
 * @param singleLine when set to true, this text field becomes a single horizontally scrolling text field instead of wrapping onto multiple lines
 * @param maxLines sets a maximum height for this text field
 * @param shape defines the shape of this text field's container
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this text field in different states.
 * See [TextFieldDefaults.colors].
 */
@Composable
fun <T> MultiSelectDropDownMenu(
    options: List<T>,
    selected: List<T>,
    onSelect: (T) -> Unit,
    onDeselect: (T) -> Unit,
    itemToDisplayString: (T) -> String,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors()
) {
    Column {
        // Open state of the menu. A press release on the field sets it true, and only dismissal
        // sets it false.
        val expanded = remember { mutableStateOf(false) }
        val displayText =
            buildAnnotatedString {
                // The label replaces the summary only when label is non-null and selected has as
                // many entries as options. Otherwise the summary is the first option, in options
                // order, that appears in selected. Example: options [A, B, C] with selected [C, A]
                // gives "A +1".
                if (selected.size != options.size || label == null) {
                    // When no option appears in selected, the field text stays empty.
                    options
                        .firstOrNull { selected.contains(it) }
                        ?.let { itemToDisplayString(it) }
                        ?.let {
                            append(it)
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                // The count covers every other selected entry. With one selection
                                // only the name is shown, and three selections add a bold " +2".
                                if (selected.size > 1) {
                                    append(" +${selected.size - 1}")
                                }
                            }
                        }
                        ?: append("")
                } else {
                    append(label)
                }
            }

        // Pressing the read-only field opens the menu
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on enabled because InteractionCollector captures shouldExpand when it is built.
        // Without the key, toggling enabled would keep the value from the first launch.
        LaunchedEffect(interactionSource, enabled) {
            interactionSource.interactions.collect(
                InteractionCollector(
                    shouldExpand = enabled,
                    expanded = expanded
                )
            )
        }

        // The field is read-only, and its text is rebuilt from selected on every recomposition.
        TextField(
            value = TextFieldValue(displayText),
            onValueChange = IgnoreValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = true,
            textStyle = textStyle,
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
        // Clicking items never closes the menu, so several options can be toggled in one opening.
        // Only a dismiss request closes it.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            options.forEach {
                // The item keeps no state of its own. Its checkbox reflects selected, so it
                // changes only once the caller updates selected in onSelect or onDeselect.
                MultiSelectDropDownMenuListItem(
                    item = { Text(text = itemToDisplayString(it)) },
                    onSelect = ItemSelectClick(onSelect = onSelect, item = it),
                    onDeselect = ItemDeselectClick(onDeselect = onDeselect, item = it),
                    isSelected = selected.contains(it)
                )
            }
        }
    }
}

/**
 * Create a single item within the multi-select drop down menu
 *
 * @param item the body content of the list item
 * @param onSelect the function describing what actions to perform whe the item is selected.
 * This is triggered when `isSelected` is false and the item is clicked on.
 * @param onDeselect the function describing what actions to perform when the item is deselected
 * This is triggered when `isSelected` is true and the item is clicked on.
 * @param isSelected whether the current item has been selected
 *
 */
@Composable
fun MultiSelectDropDownMenuListItem(
    item: @Composable () -> Unit,
    onSelect: () -> Unit,
    onDeselect: () -> Unit,
    isSelected: Boolean
) {
    Row(
        modifier =
            Modifier.fillMaxWidth().clickable {
                // The row toggles on the current state, the same way the checkbox does, so a click
                // anywhere on the row has the same effect.
                if (isSelected) {
                    onDeselect()
                } else {
                    onSelect()
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange receives the new checked value, so true means the item is being
        // selected.
        Checkbox(
            checked = isSelected,
            onCheckedChange = {
                if (it) {
                    onSelect()
                } else {
                    onDeselect()
                }
            }
        )
        item()
    }
}
