/*
 * Shows an expenses screen that picks a view model by mode, refreshes it on entry, and lists its
 * expenses through FilterableListHeader and FilterableList. With a property, a PropertyViewModel
 * built from the property's externalId is used; otherwise a ListStepViewModel is used. Adding or
 * editing an expense launches AddExpenseContract, and each result it delivers triggers another
 * refresh so the list reflects the change.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.activity.compose.rememberLauncherForActivityResult
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.model.Listing
import app.onboarding.PropertyViewModel
import app.onboarding.ListStepViewModel
import app.intent.AddExpenseContract
import app.list.PropertyListAdapter as AddExpenseRequest
import app.expense.ui.ExpenseListItem
import ui.filter.FilterableList

@Composable
fun ExpenseList(
    property: Listing?,
    withoutProperty: Boolean
) {
    // A property is required unless the list is shown without one
    val expenseViewModel = if (!withoutProperty) {
        // Throwing here aborts composition, so callers that pass withoutProperty = false must also
        // pass a non-null property.
        if (property == null) {
            throw Throwable("No property object passed")
        }
        // parametersOf hands externalId to the Koin definition of PropertyViewModel when the
        // instance is first created for this owner.
        val vm = koinViewModel<PropertyViewModel> {
            parametersOf(property.externalId)
        }
        // This is assigned on every recomposition, so selectedProperty follows the property passed
        // in even when an existing view model instance is reused.
        vm.selectedProperty = property.externalId
        vm
    } else {
        koinViewModel<ListStepViewModel>()
    }

    if (expenseViewModel is PropertyViewModel) {
        // Keyed on selectedProperty, this effect runs refresh on first composition and again
        // whenever that id changes.
        LaunchedEffect(expenseViewModel.selectedProperty) {
            expenseViewModel.refresh()
        }
    } else {
        // A constant null key means refresh runs only once, when this composable enters
        // composition.
        LaunchedEffect(null) {
            expenseViewModel.refresh()
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = AddExpenseContract()
    ) {
        // The returned value is ignored; any result delivered from the add or edit screen reloads
        // the list.
        expenseViewModel.refresh()
    }

    // The two padding calls stack: 8dp on every side plus 24dp more at the bottom, giving 32dp
    // there, with 16dp between the header and the list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FilterableListHeader(
            "Expenses",
            viewModel = expenseViewModel,
            onClick = {
                val propId = if (expenseViewModel is PropertyViewModel) {
                    // When selectedProperty is null, the view model's property is sent instead; in
                    // ListStepViewModel mode no id is sent at all.
                    expenseViewModel.selectedProperty ?: expenseViewModel.property
                } else {
                    null
                }
                launcher.launch(AddExpenseRequest(withoutProperty, propId))
            }
        )
        // When there are no expenses, the empty state repeats the header's add action; each item's
        // edit action also passes the expense itself as a third argument.
        FilterableList(
            emptyState = {
                SimpleActionListItem(
                    title = "Add New Expense",
                    onClick = {
                        val propId = if (expenseViewModel is PropertyViewModel) {
                            expenseViewModel.selectedProperty ?: expenseViewModel.property
                        } else {
                            null
                        }
                        launcher.launch(AddExpenseRequest(withoutProperty, propId))
                    }
                )
            },
            itemContent = { expense ->
                ExpenseListItem(
                    expense = expense,
                    editExpense = {
                        val propId = if (expenseViewModel is PropertyViewModel) {
                            expenseViewModel.selectedProperty ?: expenseViewModel.property
                        } else {
                            null
                        }
                        launcher.launch(AddExpenseRequest(withoutProperty, propId, expense))
                    }
                )
            },
            viewModel = expenseViewModel
        )
    }
}
