/*
 * Shows a "Column by" dropdown, offering Month or Property, when the report definition's column-by
 * type is MonthProperty. Choosing an option passes a copy of the request with the new columnBy to
 * changeInputs.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.FormEntry
import app.ui.list.SingleChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.ColumnByInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.ColumnBy
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest

@Composable
fun ColumnByInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    // A null column-by type emits nothing, not even the spacer.
    inputs.columnBy?.let { columnBy ->
        if (columnBy == ColumnByInputType.MonthProperty) {
            // Only MonthProperty produces a dropdown; any other non-null type shows no control
            // here.
            FormEntry(
                label = { Text("Column by".uppercase(), style = MaterialTheme.typography.overline) }
            ) {
                // The choices are fixed, Month then Property, and the current selection is read
                // straight from the request.
                SingleChoiceDropdown(
                    options = listOf(ColumnBy.Month, ColumnBy.Property),
                    selection = userInputs.columnBy,
                    nameSelector = { name },
                    onSelect = { option -> changeInputs(userInputs.copy(columnBy = option)) }
                )
            }
        }

        // Added for every non-null column-by type, including types that show no dropdown.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
