/*
 * Shows a supplier multi-select on a report form, but only when the report definition asks for
 * suppliers, and keeps the chosen supplier ids in the request. The supplier list comes from a
 * Koin-provided view model. Its flow is read as Compose state and filled by a load call that
 * starts when the block enters composition. Every change builds a copied request and passes it to
 * changeInputs. The caller owns the request and must pass the updated value back in before the
 * dropdown shows the new selection.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.SuppliersViewModel
import app.ui.list.MultiChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.SuppliersInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import org.koin.androidx.compose.koinViewModel
import ui.form.FormEntry

@Composable
fun SupplierInput(inputs: Inputs, userInputs: GenerateReportRequest, changeInputs: (GenerateReportRequest) -> Unit) {


    // When the definition has no suppliers input, nothing is emitted, not even the spacer.
    inputs.suppliers?.let {

        val viewModel: SuppliersViewModel = koinViewModel()
        val suppliers by viewModel.suppliers.collectAsState()

        // The constant Unit key runs the load once each time this block enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadSuppliers()
        }


        // Only AllSuppliers shows the dropdown; any other input type still gets the spacer below.
        if (it == SuppliersInputType.AllSuppliers) {
            FormEntry(SupplierInputComposables.content) {
                // A null id list counts as empty: adding supplier 7 to null gives [7]. Adding
                // appends the id as it is. Removing drops every entry equal to that id.
                MultiChoiceDropdown(
                    items = suppliers,
                    // Resolve the selected ids against the loaded suppliers, skipping unknown ids
                    selectedItems = userInputs.supplierIds?.mapNotNull { id -> suppliers.firstOrNull { it.id == id } }
                            ?: listOf(),
                    addItem = { supplier ->
                        changeInputs(
                            userInputs.copy(
                                supplierIds = (userInputs.supplierIds
                                        ?: listOf()) + listOf(supplier.id)
                            )
                        )
                    },
                    removeItem = { supplier ->
                        changeInputs(
                            userInputs.copy(
                                supplierIds = (userInputs.supplierIds
                                        ?: listOf()).filterNot { it == supplier.id }
                            )
                        )
                    },
                    itemLabel = { name }
                )
            }
        }
        // The spacer sits inside the let block, so it appears whenever the suppliers input exists,
        // whatever its type.
        Spacer(modifier = Modifier.height(16.dp))
    }

}
