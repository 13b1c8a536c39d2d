/*
 * Shows a "Group by" dropdown on the report-generation form, with options chosen by the groupBy
 * input type the report declares. A selection does not change state in place: it copies the
 * current GenerateReportRequest with the new groupBy and passes the copy to changeInputs, so the
 * caller holds the request. When the report declares no groupBy, nothing is drawn, not even the
 * trailing spacer.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.dropdown.SingleChoiceDropdown
import ui.form.FormEntry

import com.valsaria.landlordstudio.data.model.reports.definition.GroupByInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import com.valsaria.landlordstudio.data.model.reports.generate.GroupBy

@androidx.compose.runtime.Composable
fun GroupByInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    // A null groupBy skips the whole block, so neither a dropdown nor a spacer appears.
    inputs.groupBy?.let { groupBy ->
        when (groupBy) {
            GroupByInputType.NoneOrCategory -> {
                FormEntry(
                    title = { Text(text = "Group by") }
                ) {
                    // Each option is labelled by its displayText, and the current value comes from
                    // userInputs.groupBy.
                    SingleChoiceDropdown(
                        options = listOf(GroupBy.Category, GroupBy.None),
                        value = userInputs.groupBy,
                        onValueChange = { value -> changeInputs(userInputs.copy(groupBy = value)) },
                        identifier = { displayText }
                    )
                }
            }

            // This type offers three groupings and no None option.
            GroupByInputType.CategoryOrIncomeAndExpenseOrProperty -> {
                FormEntry(
                    title = { Text(text = "Group by") }
                ) {
                    SingleChoiceDropdown(
                        options = listOf(
                            GroupBy.Category,
                            GroupBy.IncomeExpense,
                            GroupBy.Property
                        ),
                        value = userInputs.groupBy,
                        onValueChange = { value -> changeInputs(userInputs.copy(groupBy = value)) },
                        identifier = { displayText }
                    )
                }
            }

            // Only None is offered here, so this dropdown has a single entry.
            GroupByInputType.NoneOrRentDue -> {
                FormEntry(
                    title = { Text(text = "Group by") }
                ) {
                    SingleChoiceDropdown(
                        options = listOf(GroupBy.None),
                        value = userInputs.groupBy,
                        onValueChange = { value -> changeInputs(userInputs.copy(groupBy = value)) },
                        identifier = { displayText }
                    )
                }
            }

            else -> {}
        }

        // This 16dp spacer follows any non-null groupBy type, including types that fall to the
        // else branch and show no dropdown.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
