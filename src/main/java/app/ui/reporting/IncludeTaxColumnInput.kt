/*
 * Renders the report form's tax column choice. When the report definition allows combining or
 * splitting, a dropdown shows the request's boolean as Combine or Split. Each selection goes back
 * through TaxColumnChangeHandler.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.SingleChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.IncludeTaxColumnInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import com.valsaria.landlordstudio.data.model.reports.generate.IncludeTaxColumn
import resources.FormLabels
import ui.form.FormEntry

@Composable
fun IncludeTaxColumnInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit,
) {
    // Nothing renders when the definition has no tax column input; any other input type still adds
    // the spacer.
    inputs.includeTaxColumn?.let { inputType ->
        if (inputType == IncludeTaxColumnInputType.CombineOrSplit) {
            FormEntry(FormLabels.includeTaxColumn()) {
                SingleChoiceDropdown(
                    items = listOf(IncludeTaxColumn.Combine, IncludeTaxColumn.Split),
                    selectedItem = when (userInputs.includeTaxColumn) {
                        // Only true shows Split; false and null both show Combine, so an unset
                        // value displays as Combine while the request keeps null.
                        true -> IncludeTaxColumn.Split
                        else -> IncludeTaxColumn.Combine
                    },
                    onItemSelected = TaxColumnChangeHandler(changeInputs, userInputs),
                    itemLabel = IncludeTaxColumnLabel,
                )
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}
