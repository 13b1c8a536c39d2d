/*
 * Shows a bill-state dropdown when the report definition's paid input is PaidUnpaidBoth,
 * translating the request's nullable isPaid flag to a label and back: true is paid only, false
 * unpaid only, null both. Each choice copies the request and passes it to changeInputs, so the
 * caller holds the state.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.PaidInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import dropdown.SingleChoiceDropdown
import ui.form.FormEntry

@Composable
fun PaidInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    if (inputs.paid != null) {
        if (inputs.paid == PaidInputType.PaidUnpaidBoth) {
            FormEntry(
                label = { Text("Bill State") }
            ) {
                // The labels must match exactly across the when, the choices list and onSelected;
                // any label not matched falls to else and sets isPaid to null.
                SingleChoiceDropdown(
                    selectedChoice = when (userInputs.isPaid) {
                        true -> "Paid only"
                        false -> "Unpaid only"
                        null -> "Paid & Unpaid"
                    },
                    choices = listOf("Paid only", "Unpaid only", "Paid & Unpaid"),
                    choiceDescription = { this },
                    onSelected = {
                        val bool = when (it) {
                            "Paid only" -> true
                            "Unpaid only" -> false
                            else -> null
                        }
                        changeInputs(
                            userInputs.copy(
                                isPaid = bool
                            )
                        )
                    }
                )
            }
        }

        // Added for any non-null paid type, even when no dropdown was drawn.
        Spacer(Modifier.padding(16.dp))
    }
}
