/*
 * Builds the top of the bank rule form from values the caller holds and sends edits back out.
 * Account selection goes straight to the view model through AccountPayeeEntry, the rule name
 * leaves through onNameChange, and a transaction type choice would go through
 * TransactionTypeSelectedHandler. The single showTotalError flag both reveals the split total
 * message and forces the blank-name error in DescriptionEntry. DescriptionEntry also keeps its own
 * remembered focus state, so its error can appear before showTotalError is set.
 */
package bankrule.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.onFocusChanged
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import ui.form.MultiSelectDropDownMenu
import ui.form.RadioGroup
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import ui.form.FormEntry
import app.ui.form.RadioOption
import ui.theme.sectionTitleColor
import ui.typography.sectionTitleStyle
import app.onboarding.BankRuleViewModel

/**
 * Lazy-list item for the top of the rule form: intro text, the split total error, the rule detail
 * entries and the transaction type choice.
 */
@Composable
internal fun BankRuleFormItem(
    splitsBalanced: Boolean,
    showTotalError: Boolean,
    allAccounts: List<BankAccountDto>,
    selectedAccounts: List<BankAccountDto>,
    viewModel: BankRuleViewModel,
    name: String,
    onNameChange: (String) -> Unit,
    transactionType: TransactionType?,
) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(24.dp))

                MaterialText(
                    "Setup bank rules to streamline your bookkeeping process by automatically assigning categories to transactions."
                )
                Spacer(modifier = Modifier.height(10.dp))

                val testSplitTotal = splitsBalanced
                // The message appears only when the splits don't add up to 100 and errors are
                // shown.
                if (!testSplitTotal && showTotalError) {
                    MaterialText(
                        text = "The total percentage of your splits must equal 100%",
                        color = MaterialTheme.colors.error
                    )

                    Spacer(modifier = Modifier.height(10.dp))
                }

                HorizontalDivider()
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = "Rule details".uppercase(),
                    color = sectionTitleColor,
                    style = sectionTitleStyle,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Selections are not stored here: select and deselect calls go to the view model,
                // and the menu shows whatever selectedAccounts the caller passes back in.
                FormEntry({ Text("Run this rule on") }) {
                    AccountPayeeEntry(allAccounts, selectedAccounts, viewModel)
                }

                Spacer(modifier = Modifier.height(16.dp))

                // showTotalError doubles as DescriptionEntry's showErrors, so once it is true a
                // blank name is marked as an error even if the field was never touched.
                FormEntry({ Text("Name your rule") }) {
                    DescriptionEntry(name, onNameChange, showTotalError)
                }

                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    text = "Apply bank rule".uppercase(),
                    color = sectionTitleColor,
                    style = sectionTitleStyle,
                )

                // The radio group below is built with enabled = false. Its selectedId comes from
                // indexOf, so a null or absent transactionType gives -1, which matches none of the
                // ids 0 through size minus one.
                Spacer(modifier = Modifier.height(30.dp))

                // Each option's id is its position in TransactionType's declaration order
                RadioGroup(
                    radios = TransactionType.values().toList().mapIndexed { index, type ->
                        RadioOption(
                            id = index,
                            label = type.userFacing,
                        )
                    },
                    enabled = false,
                    selectedId = TransactionType.values().toList().indexOf(transactionType),
                    onSelect = TransactionTypeSelectedHandler(viewModel),
                )

                Spacer(modifier = Modifier.height(30.dp))
            }
}

/** The bank accounts the rule runs on; select and deselect go to the view model. */
@Composable
internal fun AccountPayeeEntry(
    allAccounts: List<BankAccountDto>,
    selectedAccounts: List<BankAccountDto>,
    viewModel: BankRuleViewModel
) {
    // The select and deselect callbacks each forward one item to the view model; labels come from
    // AccountLabelFormatter.invoke passed as a function reference.
    MultiSelectDropDownMenu(
        allAccounts, selectedAccounts, { viewModel.selectBankAccount(it) },
        { viewModel.deselectBankAccount(it) }, AccountLabelFormatter::invoke, Modifier.fillMaxWidth(),
        "All accounts",
        trailingIcon = { Icon(Icons.Default.ArrowDropDown, "Dropdown") },
    )
}

/**
 * The rule name field. Its error shows for a blank name once errors are shown, or after the field
 * had focus and lost it.
 */
@Composable
internal fun DescriptionEntry(name: String, onNameChange: (String) -> Unit, showErrors: Boolean) {
    // Set on the first focus gain and never cleared, so it records whether the user ever entered
    // the field; remember keeps it across recompositions of this entry.
    val focused = remember { mutableStateOf(false) }
    // Copies focused on every focus event without focus: a report before any focus leaves it
    // false, while leaving the field after focusing sets it true for good.
    val touched = remember { mutableStateOf(false) }
    // With a blank name and showErrors false, no error shows until the user focuses and then
    // leaves the field; a name of only spaces still counts as blank through isBlank.
    OutlinedTextField(
        name,
        onNameChange,
        Modifier.fillMaxWidth().onFocusChanged { focusState ->
            if (focusState.hasFocus) focused.value = true else touched.value = focused.value
        },
        label = { Text("Rule name") },
        isError = name.isBlank() && (showErrors || touched.value)
    )
}
