/*
 * Shows a read-only outlined text field holding the chosen option's text and opens a single-choice
 * dialog when the field is pressed. Options become strings through optionToString. The dialog
 * returns one of those strings, which is mapped back to an option before onOptionsSelected is
 * called. Because the field can't be typed in, presses are caught by collecting its interaction
 * source. The local expanded flag links the press collector, which sets it, and the dialog, which
 * clears it.
 */
package ui.form

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

// Moved from SingleSelectEntry.kt (still out of the build), so that the forms that only need this
// field compile.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleSelectOutlineTextFieldMaterial3(
	options: List<Any>,
	optionToString: (Any) -> String,
	onOptionsSelected: (Any) -> Unit,
	selectedOption: Any?,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	textStyle: TextStyle = LocalTextStyle.current,
	label: String,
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
	shape: Shape = OutlinedTextFieldDefaults.shape,
	colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
		focusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
		unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant
	),
	suppressPressOpen: Boolean = false,
) {
	// Whether the dialog shows. A release press sets it; a submit or a dismiss clears it.
	var expanded by remember { mutableStateOf(false) }
	
	// Recomputed on every recomposition, in the same order as options. When two options give the
	// same string, the first one in options is the one selected.
	val optionStrings = options.map { optionToString(it) }
	
	// Remembered so the same source survives recompositions and stays a stable key for the
	// LaunchedEffect. It is passed to OutlinedTextField so the field's presses arrive here.
	val interactionSource = remember { MutableInteractionSource() }
	
	// A submitted string that matches no option calls nothing, but the dialog still closes.
	// initialValue is null when nothing is selected yet.
	SingleSelectDialog(
		title = label,
		optionsList = optionStrings,
		submitButtonText = "Select",
		showDialog = expanded,
		onSubmitButtonClick = { selected ->
			val option = options.find { optionToString(it) == selected }
			if (option != null) onOptionsSelected(option)
			expanded = false
		},
		onDismissRequest = { expanded = false },
		initialValue = selectedOption?.let { optionToString(it) }
	)
	
	// A null selection shows empty text, which lets the placeholder appear.
	val displayText = selectedOption?.let { optionToString(it) } ?: ""
	
	// Handle clicks when enabled
	LaunchedEffect(interactionSource, enabled, suppressPressOpen) {
		// Keying on enabled and suppressPressOpen restarts this collector whenever either changes,
		// so the check below reads the current values.
		interactionSource.interactions.collect { interaction ->
			if (interaction is PressInteraction.Release && enabled && !suppressPressOpen) {
				// Only a Release opens the dialog, so a press that ends in a Cancel, such as a
				// scroll, leaves it closed.
				expanded = true
			}
		}
	}
	
	// The text changes only when the caller passes a new selectedOption, since edits are ignored
	// and the field is readOnly.
	OutlinedTextField(
		value = displayText,
		onValueChange = {}, // Read-only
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
}
