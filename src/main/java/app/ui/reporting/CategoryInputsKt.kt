/*
 * Builds the category picker for a report form. Based on the report definition's category type, it
 * makes a payment group, an expense group or both, and passes the non-null ones to a single
 * multi-select modal. Each group pairs the full option list with the options whose names appear in
 * the request. Every callback builds a copy of the request with a changed name list and hands it
 * to changeInputs, so nothing changes until the caller stores the copy and recomposes. The request
 * keeps category names rather than option objects, so those names are matched back to options each
 * time a group is rebuilt.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.AlphaOption
import app.model.LabelOption
import ui.form.FormEntry
import app.ui.list.SelectionGroup
import app.ui.list.multiSelectModal
import com.valsaria.landlordstudio.data.model.reports.definition.CategoryInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest

@Composable
fun CategoryInputs(
    inputs: Inputs,
    paymentCategories: ArrayList<LabelOption>,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit,
    expenseCategories: ArrayList<AlphaOption>
) {
    // When the definition has no category type, nothing is emitted, not even the trailing spacer.
    if (inputs.categories != null) {
        // The callbacks below capture userInputs, so userInputs is a key. Without it, a remembered
        // group would keep copying an old request, and each change would wipe out the one before
        // it.
        val paymentSelectorGroup = remember(paymentCategories, userInputs) {
            when (inputs.categories) {
                // AllCategories and IncomeOnly build the same payment group; the two types differ
                // only in the expense group below.
                CategoryInputType.AllCategories -> SelectionGroup(
                    "Payment",
                    paymentCategories,
                    userInputs.paymentCategories?.mapNotNull { paymentCategory ->
                        paymentCategories.firstOrNull { option -> option.name == paymentCategory }
                    } ?: emptyList(),
                    { categoryID },
                    { name },
                    {
                        // Case-insensitive substring match of the option name against the typed
                        // text, so "ren" matches "Rent".
                        name.contains(
                            it,
                            true
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = userInputs.paymentCategories.orEmpty()
                                    .plus(listOf(option.name))
                            )
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = userInputs.paymentCategories.orEmpty()
                                    .filter { selected -> selected != option.name }
                            )
                        )
                    },
                    {
                        // Replaces the list with every option name, in option-list order. Any
                        // stored name with no matching option is dropped: ["Old"] with options
                        // Rent, Fees becomes ["Rent", "Fees"].
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = paymentCategories.map { option ->
                                    option.name
                                }
                            )
                        )
                    },
                    {
                        // Clearing stores an empty list rather than null. Either way, the
                        // selection above resolves to no options.
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = emptyList()
                            )
                        )
                    }
                )
                // The selected set is resolved by name with mapNotNull, so stored names with no
                // option disappear. For example, ["Rent", "Old"] with options Rent and Fees
                // selects only Rent, and a null list selects nothing.
                CategoryInputType.IncomeOnly -> SelectionGroup(
                    "Payment",
                    paymentCategories,
                    userInputs.paymentCategories?.mapNotNull { paymentCategory ->
                        paymentCategories.firstOrNull { option -> option.name == paymentCategory }
                    } ?: emptyList(),
                    { categoryID },
                    { name },
                    {
                        // Same case-insensitive name filter as the AllCategories payment group.
                        name.contains(
                            it,
                            true
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = userInputs.paymentCategories.orEmpty()
                                    .plus(listOf(option.name))
                            )
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = userInputs.paymentCategories.orEmpty()
                                    .filter { selected -> selected != option.name }
                            )
                        )
                    },
                    {
                        // Select-all writes every payment option name, overwriting whatever was
                        // stored.
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = paymentCategories.map { option ->
                                    option.name
                                }
                            )
                        )
                    },
                    {
                        // Empties only paymentCategories; expenseCategories in the same request
                        // stays as it is.
                        changeInputs(
                            userInputs.copy(
                                paymentCategories = emptyList()
                            )
                        )
                    }
                )
                // An expenses-only report has no payment group, so the modal lists only expenses.
                CategoryInputType.ExpensesOnly -> null
            }
        }
        // Mirrors the payment group, but reads and writes expenseCategories and is keyed on the
        // expense option list.
        val expenseSelectorGroup = remember(expenseCategories, userInputs) {
            when (inputs.categories) {
                // Adding appends the option's name to the current list, treating a null list as
                // empty. Removing filters out every entry equal to that name.
                CategoryInputType.AllCategories -> SelectionGroup(
                    "Expense",
                    expenseCategories,
                    userInputs.expenseCategories?.mapNotNull { expenseCategory ->
                        expenseCategories.firstOrNull { option -> option.name == expenseCategory }
                    } ?: emptyList(),
                    { categoryID },
                    { name },
                    {
                        // Expense options use the same case-insensitive contains filter on their
                        // name.
                        name.contains(
                            it,
                            true
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = userInputs.expenseCategories.orEmpty()
                                    .plus(listOf(option.name))
                            )
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = userInputs.expenseCategories.orEmpty()
                                    .filter { selected -> selected != option.name }
                            )
                        )
                    },
                    {
                        // Select-all replaces expenseCategories with all expense option names in
                        // list order.
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = expenseCategories.map { option ->
                                    option.name
                                }
                            )
                        )
                    },
                    {
                        // Clear-all leaves paymentCategories unchanged and sets only
                        // expenseCategories to an empty list.
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = emptyList()
                            )
                        )
                    }
                )
                // An income-only report has no expense group.
                CategoryInputType.IncomeOnly -> null
                // Same expense group as AllCategories, used when the report covers expenses alone.
                CategoryInputType.ExpensesOnly -> SelectionGroup(
                    "Expense",
                    expenseCategories,
                    userInputs.expenseCategories?.mapNotNull { expenseCategory ->
                        expenseCategories.firstOrNull { option -> option.name == expenseCategory }
                    } ?: emptyList(),
                    { categoryID },
                    { name },
                    {
                        // Filter text matches anywhere in the expense name, ignoring case.
                        name.contains(
                            it,
                            true
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = userInputs.expenseCategories.orEmpty()
                                    .plus(listOf(option.name))
                            )
                        )
                    },
                    { option ->
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = userInputs.expenseCategories.orEmpty()
                                    .filter { selected -> selected != option.name }
                            )
                        )
                    },
                    {
                        // Every expense option name is written, in the order the options are
                        // supplied.
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = expenseCategories.map { option ->
                                    option.name
                                }
                            )
                        )
                    },
                    {
                        // Sets expenseCategories to an empty list, leaving the payment selection
                        // in place.
                        changeInputs(
                            userInputs.copy(
                                expenseCategories = emptyList()
                            )
                        )
                    }
                )
            }
        }

        // Both groups share one modal, so payment and expense choices are made in the same dialog.
        FormEntry(
            label = { Text("Categories", style = MaterialTheme.typography.overline) }
        ) {
            // A group is null when the report's category type leaves it out
            multiSelectModal(
                "Categories",
                listOfNotNull(
                    paymentSelectorGroup,
                    expenseSelectorGroup
                )
            )
        }

        // Keeps 16dp between this entry and the next form input; it is added only when a category
        // entry was shown.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
