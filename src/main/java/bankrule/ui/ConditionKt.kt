/*
 * Renders an editor for one bank-rule condition as three form entries: a field dropdown, an
 * operator dropdown, and a value input whose kind depends on the chosen field. Every edit is sent
 * out through updateCondition as a transform that returns a new Condition built by Condition's
 * copyWith methods, so the caller holds the state and recomposes with the new value. Each entry
 * keeps two remembered flags, driven by focus changes, so an invalid entry shows its error once
 * the user has focused it and then left it, or whenever showErrors is true. A delete button below
 * the value input animates in and out with isVisible.
 */
package bankrule.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleField
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import ui.form.CurrencyOutlinedTextFieldMaterial3
import ui.form.CurrencyValue
import ui.form.FormEntry
import ui.form.SingleSelectOutlineTextFieldMaterial3
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.ConditionOperator

/**
 * The caller decides through updateCondition how to apply the transform and store the result.
 * Deletion is done by the caller when deleteCondition is invoked.
 */
@Composable
fun ConditionEntry(
    condition: Condition,
    isVisible: Boolean,
    deleteCondition: () -> Unit,
    showErrors: Boolean,
    updateCondition: (Condition.() -> Condition) -> Unit
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FormEntry(title = { Text("Field") }) {
            // Once focused, losing focus turns on error display for this entry.
            val isExpanded = remember { mutableStateOf(false) }
            // A blur that comes before any focus copies false from isExpanded, so an untouched
            // entry never shows an error unless showErrors is set. For example, focus sets
            // isExpanded to true, and the next blur copies that into hasFocusedExpanded, which
            // turns the error on.
            val hasFocusedExpanded = remember { mutableStateOf(false) }
            // An error is possible only when hasValidField is false. Picking a field replaces the
            // condition through copyWithField, and this can change which operators are offered in
            // the next entry.
            SingleSelectOutlineTextFieldMaterial3(
                options = condition.getFieldChoices(),
                optionToString = { (it as BankRuleField).displayValue },
                onOptionsSelected = { field -> updateCondition { condition.copyWithField(field as BankRuleField) } },
                selectedOption = condition.field,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused) isExpanded.value = true else hasFocusedExpanded.value =
                            isExpanded.value
                    },
                label = "Field",
                trailingIcon = { Icon(imageVector = Icons.Default.ArrowDropDown, "contentDescription") },
                isError = if (!condition.hasValidField()) showErrors || hasFocusedExpanded.value else false
            )
        }
        Spacer(Modifier.height(16.dp))
        FormEntry(title = { Text("Condition") }) {
            // These flags are separate from the Field entry's flags, so touching one entry does
            // not mark the others as touched.
            val isExpanded = remember { mutableStateOf(false) }
            val hasFocusedExpanded = remember { mutableStateOf(false) }
            // When getOperatorChoices returns null, the options list falls back to empty. The
            // enabled flag is false when the choices are null or empty, so no operator can be
            // picked until the chosen field offers some.
            SingleSelectOutlineTextFieldMaterial3(
                options = condition.getOperatorChoices() ?: emptyList(),
                optionToString = { (it as ConditionOperator).displayValue },
                onOptionsSelected = { operator -> updateCondition { condition.copyWithOperator(operator as ConditionOperator) } },
                selectedOption = condition.operator,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { if (it.isFocused) isExpanded.value = true else hasFocusedExpanded.value = isExpanded.value },
                enabled = !condition.getOperatorChoices().isNullOrEmpty(),
                label = "Condition",
                trailingIcon = { Icon(imageVector = Icons.Default.ArrowDropDown, "contentDescription") },
                isError = if (!condition.hasValidOperator()) showErrors || hasFocusedExpanded.value else false
            )
        }
        Spacer(Modifier.height(16.dp))
        FormEntry(title = { Text("Value") }) {
            val isExpanded = remember { mutableStateOf(false) }
            val hasFocusedExpanded = remember { mutableStateOf(false) }
            // The input shown follows the current field. Reference, TransactionType and
            // Description get plain text. Amount gets a currency field. A null field gets an inert
            // text field, and any other field shows no value input at all.
            when (condition.field) {
                BankRuleField.Reference,
                BankRuleField.TransactionType,
                BankRuleField.Description -> {
                    // A null value is shown as an empty string. Each keystroke goes through
                    // copyWithValue as a string.
                    TextField(
                        value = condition.value ?: "",
                        onValueChange = { updateCondition { condition.copyWithValue(it) } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                if (it.isFocused) isExpanded.value = true else hasFocusedExpanded.value =
                                    isExpanded.value
                            },
                        placeholder = {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = "contentDescription"
                            )
                        },
                        isError = if (!condition.hasValidValue()) showErrors || hasFocusedExpanded.value else false
                    )
                }

                BankRuleField.Amount -> {
                    // The current value is read back through getValueCurrencyValue, with an empty
                    // CurrencyValue when that returns null. The emitted value is handed unchanged
                    // to copyWithValue.
                    CurrencyOutlinedTextFieldMaterial3(
                        value = condition.getValueCurrencyValue() ?: CurrencyValue(""),
                        onValueChange = {
                            updateCondition { condition.copyWithValue(it) }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                if (it.isFocused) isExpanded.value = true else hasFocusedExpanded.value =
                                    isExpanded.value
                            },
                        label = null,
                        placeholder = {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = "contentDescription"
                            )
                        },
                        isError = if (!condition.hasValidValue()) showErrors || hasFocusedExpanded.value else false
                    )
                }

                null -> {
                    // onValueChange discards every edit, so nothing can be typed before a field is
                    // chosen. The error state still follows hasValidValue and the touched flag.
                    TextField(
                        value = "",
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                if (it.isFocused) isExpanded.value = true else hasFocusedExpanded.value =
                                    isExpanded.value
                            },
                        placeholder = {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = "contentDescription"
                            )
                        },
                        isError = if (!condition.hasValidValue()) showErrors || hasFocusedExpanded.value else false
                    )
                }

                else -> {}
            }
            // The delete control sits inside the Value entry, so it appears under whichever value
            // input is showing. It also appears when no input is rendered.
            AnimatedVisibility(visible = isVisible) {
                Column {
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The weighted spacer takes the leftover row width, which pushes the
                        // delete button to the end of the row.
                        Spacer(modifier = Modifier.weight(1F))
                        // The click only calls deleteCondition. Nothing in this composable changes
                        // when it is clicked.
                        TextButton(onClick = { deleteCondition() }) {
                            Icon(
                                imageVector = Icons.Default.Delete,
                                contentDescription = "",
                                tint = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
        }

    }
}
