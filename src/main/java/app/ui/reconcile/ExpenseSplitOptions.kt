/*
 * Renders the options for one reconciliation line item: a category field, the shared
 * GenericSplitOptions block, a supplier field and a capital-expense checkbox. Two single-select
 * dialogs are declared first and stay hidden until a field's click sets their expanded flag, and
 * each submit or dismiss clears that flag again. Choices are not kept locally but sent to
 * ReconcileViewModel keyed by split.uniqueId, so the shown values are read from the split passed
 * in. When isEditable is false the fields get no click action and checkbox changes are dropped.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.landlord.ui.AccountJsonParser as AppSession

import app.onboarding.ReconcileViewModel

import app.ui.checkbox.RoundCheckbox

import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.suppliers.SupplierDto

import ui.form.fakeTextEntry
import ui.form.SingleSelectDialog

import ui.typography.AppTypography
import ui.theme.ColorTokens

@Composable
fun ExpenseSplitOptions(
    split: ReconciliationLineItem,
    viewModel: ReconcileViewModel,
    isEditable: Boolean = true
) {
    var categoryExpanded by remember { mutableStateOf(false) }

    // Starts as an empty list until the view model's suppliers flow emits, so the supplier section
    // below stays hidden at first.
    val suppliersList by viewModel.suppliers.collectAsState(emptyList<SupplierDto>())
    // --- Supplier picker ---
    var supplierExpanded by remember { mutableStateOf(false) }
    SingleSelectDialog(
        title = "Supplier",
        optionsList = suppliersList.map { it.name },
        submitButtonText = "Select",
        showDialog = supplierExpanded,
        onSubmitButtonClick = { name ->
            val id = suppliersList.find { it.name == name }?.id
            viewModel.updateSupplierId(id, split.uniqueId)
            supplierExpanded = false
        },
        onDismissRequest = { supplierExpanded = false },
        initialValue = suppliersList.find { it.id == split.supplierId }?.name
    )

    // --- Category picker ---
    val categories = AppSession.current().alphaOptions.map { it.name }

    SingleSelectDialog(
        title = "Category",
        optionsList = categories,
        submitButtonText = "Select",
        showDialog = categoryExpanded,
        onSubmitButtonClick = { category ->
            viewModel.updateCategory(category, split.uniqueId)
            categoryExpanded = false
        },
        onDismissRequest = { categoryExpanded = false },
        initialValue = split.category
    )

    Column {
        Text(
            text = "Category",
            style = AppTypography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        fakeTextEntry(
            label = "",
            value = split.category.orEmpty(),
            placeholder = "Select category",
            isError = false,
            onClick = if (isEditable) {{ categoryExpanded = true }} else null,
        )

        Spacer(modifier = Modifier.height(16.dp))
        GenericSplitOptions(split, viewModel, isEditable)
        Spacer(modifier = Modifier.height(16.dp))
        // ifEmpty turns an empty list into null, so the supplier label and field appear only once
        // at least one supplier is loaded.
        val suppliers = suppliersList.ifEmpty { null }
        if (suppliers != null) {
            Text(
                text = "Supplier",
                style = AppTypography.bodyLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Falls back to an empty string when no loaded supplier has an id equal to
            // split.supplierId.
            val supplier = suppliersList.find { it.id ==split.supplierId }?.name ?: ""

            fakeTextEntry(
                label = "",
                value = supplier,
                placeholder = "Select",
                isError = false,
                onClick = if (isEditable) {{ supplierExpanded = true }} else null,
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // --- Capital expense row ---
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Is this a capital expense?",
                style = AppTypography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            RoundCheckbox(
                checked = split.isCapitalExpense == true,
                onCheckedChange = { if (isEditable) viewModel.updateSplitFlag(it, split.uniqueId) },
                modifier = Modifier.size(24.dp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
