/*
 * Two composables show Include/Exclude dropdowns that set boolean flags in the report request, one
 * for the mileage deductible amount and one for tenant-payable expenses. Each one appears only
 * when the matching input in the definition is present and has the IncludeExclude type. A choice
 * is written back by copying the request with the flag changed and passing the copy to
 * changeInputs, and the caller feeds it back in. An unset flag shows as Exclude.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.SingleChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.IncludeMileageInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.TenantPayableInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import ui.form.FormEntry

@Composable
fun IncludeMileageInput(inputs: Inputs, userInputs: GenerateReportRequest, changeInputs: (GenerateReportRequest) -> Unit) {

    // When the definition has no includeMileage input, this composable emits nothing.
    inputs.includeMileage?.let { inputType ->

        if (inputType == IncludeMileageInputType.IncludeExclude) {
            FormEntry(TenantPayableInputComposables.includeMileageContent) {
                // Picking "Include" sets the flag to true. Any other label sets it to false.
                SingleChoiceDropdown(
                    items = listOf("Include", "Exclude"),
                    selectedItem = when (userInputs.includeMileageDeductibleAmount) {
                        // Only true shows "Include". False and null both show "Exclude", so a
                        // request that never set the flag looks excluded.
                        true -> "Include"
                        else -> "Exclude"
                    },
                    changeSelectedItem = {
                        changeInputs(userInputs.copy(includeMileageDeductibleAmount = it == "Include"))
                    },
                    itemLabel = { this }
                )
            }
        }

        // This spacer appears whenever the mileage input exists, even when its type hides the
        // dropdown.
        Spacer(modifier = Modifier.height(16.dp))

    }


}


@Composable
fun TenantPayableInput(inputs: Inputs, userInputs: GenerateReportRequest, changeInputs: (GenerateReportRequest) -> Unit) {

    // With no tenantPayable input, nothing is rendered here.
    inputs.tenantPayable?.let { inputType ->

        if (inputType == TenantPayableInputType.IncludeExclude) {
            FormEntry(TenantPayableInputComposables.tenantPayableExpenseContent) {
                // Works like the mileage dropdown, but stores the choice in
                // includeTenantPayableExpenses.
                SingleChoiceDropdown(
                    items = listOf("Include", "Exclude"),
                    selectedItem = when (userInputs.includeTenantPayableExpenses) {
                        // A null includeTenantPayableExpenses falls through to "Exclude".
                        true -> "Include"
                        else -> "Exclude"
                    },
                    changeSelectedItem = {
                        changeInputs(userInputs.copy(includeTenantPayableExpenses = it == "Include"))
                    },
                    itemLabel = { this }
                )
            }
        }

        // The spacer is added for any tenantPayable type, not only IncludeExclude.
        Spacer(modifier = Modifier.height(16.dp))

    }


}
