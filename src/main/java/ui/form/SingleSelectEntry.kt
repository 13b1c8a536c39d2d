/*
 * Two composables that show a current selection in a read-only control and open a picker when the
 * user taps it. Each keeps a local expanded flag: the control's action sets it true, which shows
 * the picker, and every picker callback sets it false again. SingleSelectEntry turns options into
 * strings for SingleSelectDialog and maps the chosen string back to an option.
 * SingleSelectPropertyMaterial3 watches an OutlinedTextField's interactions to open
 * PropertyOrOrgSelectorNew.
 */
package ui.form

import K.e1_2
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import app.format.LocaleTerms
import com.valsaria.landlordstudio.data.model.Property
import w.q_2

@Composable
fun SingleSelectEntry(
	label: String,
	hint: String,
	options: List<Any>,
	optionToString: (Any) -> String,
	onOptionsSelected: (Any) -> Unit,
	selectedOption: Any?,
	modifier: Modifier = Modifier,
	enabled: Boolean = false,
	color: e1_2? = null,
) {
	// The button sets this flag and the dialog reads it, so the dialog stays shown until submit or
	// dismiss clears it.
	var expanded by remember { mutableStateOf(false) }
	
	// This list is rebuilt on every recomposition, so it always follows the current options and
	// optionToString.
	val optionStrings = options.map { optionToString(it) }
	
	SingleSelectDialog(
		title = label,
		optionsList = optionStrings,
		submitButtonText = "Submit",
		showDialog = expanded,
		onSubmitButtonClick = { selected ->
			val option = options.find { optionToString(it) == selected }
			if (option != null) onOptionsSelected(option)
			expanded = false
		},
		onDismissRequest = { expanded = false },
		initialValue = selectedOption?.let { optionToString(it) }
	)
	
	TextViewButtonAction(
		label = label,
		action = { expanded = true },
		title = selectedOption?.let { optionToString(it) } ?: "",
		icon = P.j_2.a(L.d_2.a.a()),
		buttonPlaceholder = hint,
		enabled = enabled,
		modifier = modifier,
		color = color
	)
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleSelectPropertyMaterial3(
	options: List<Any>,
	onOptionsSelected: (Any) -> Unit,
	property: Property?,
	singleProperty: Boolean,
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
		focusedPlaceholderColor = MaterialTheme.colorScheme.F(),
		unfocusedPlaceholderColor = MaterialTheme.colorScheme.F()
	),
	noEdit: Boolean = true,
	onClickAction: (() -> Unit)? = null,
	onDismissAction: (() -> Unit)? = null,
	isDefault: Boolean = false,
) {
	var expanded by remember { mutableStateOf(false) }
	
	// The same remembered source goes to the text field and keys the effect below, so the
	// collector sees that field's interactions.
	val interactionSource = remember { MutableInteractionSource() }
	
	if (expanded) {
		// A null property gives an empty list, and a non-null one gives a one-element list.
		val propertyOptions = listOfNotNull(property)
		PropertyOrOrgSelectorNew(
			onPropertyChanged = { selection ->
				onOptionsSelected(selection)
				expanded = false
			},
			allProperties = propertyOptions,
			allOtherProperties = options,
			title = label,
			customOnPropertyClicked = onClickAction?.let { action ->
				{
					// The caller's action runs first, and then the selector closes. Without a
					// custom action, null is passed on.
					action.invoke()
					expanded = false
				}
			},
			customOnDismiss = onDismissAction?.let { action ->
				{
					action.invoke()
					expanded = false
				}
			},
			singleProperty = singleProperty,
			noEdit = noEdit,
			onDismiss = { expanded = false }
		)
	}
	
	val displayText = when {
		// isDefault wins even when a property is given.
		isDefault -> LocaleTerms.getOrganisationWord() + " / General"
		// A property whose address is null shows an empty field.
		property != null -> property.address?.formattedAddress() ?: ""
		else -> ""
	}
	
	// Handle clicks when enabled
	LaunchedEffect(interactionSource, enabled) {
		// Keying on enabled restarts the collector when enabled changes, so the check reads the
		// current value and not a stale one.
		interactionSource.interactions.collect { interaction ->
			if (interaction is q_2 && enabled) {
				expanded = true
			}
		}
	}
	
	// The field is read-only with a no-op onValueChange, so the text changes only through
	// displayText.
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
