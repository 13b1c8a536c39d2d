/*
 * Renders the capital-expenditure section of a report-input form. It edits the capex choice held
 * in the caller's GenerateReportRequest and passes each change back as a new copy through
 * changeInputs.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.SingleChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.CapexInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.CapexOptions
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import ui.form.FormEntry

@Composable
fun CapexInput(inputs: Inputs, userInputs: GenerateReportRequest, changeInputs: (GenerateReportRequest) -> Unit) {
    // Nothing renders when the definition has no capex option. For any other type the spacer still
    // appears, though the dropdown is shown only for IncludeExcludeCapexOnly.
    inputs.capexOption?.let { capexOption ->
        if (capexOption == CapexInputType.IncludeExcludeCapexOnly) {
            FormEntry({ Text("Capital expenditure") }) {
                SingleChoiceDropdown(
                    CapexOptions.values().toList(),
                    userInputs.capexOption,
                    { changeInputs(userInputs.copy(capexOption = it)) },
                    displayText = { displayText }
                )
            }
        }
        Spacer(Modifier.padding(16.dp))
    }
}
