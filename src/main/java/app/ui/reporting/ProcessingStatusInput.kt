/*
 * Shows a processing-status picker for report generation when the report definition asks for one,
 * and writes the choices back into the request. Only the CompletedFailedProcessingScheduled input
 * type gets the dropdown. Each add or remove builds a new copy of the request from the current
 * userInputs and passes it to changeInputs. The caller must feed that copy back in for the
 * selection to show.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.MultiChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.ProcessingStatusesInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import com.valsaria.landlordstudio.data.model.reports.generate.ProcessingStatus
import ui.form.FormEntry

@Composable
internal fun ProcessingStatusInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    // A null processingStatuses means the report takes no status filter, so nothing is emitted.
    inputs.processingStatuses?.let {
        when (it) {
            ProcessingStatusesInputType.CompletedFailedProcessingScheduled -> {
                FormEntry({ Text("Processing statuses") }) {
                    // Every ProcessingStatus constant is offered, in declaration order.
                    val items = ProcessingStatus.values().toList()
                    // Adding appends to the current list, with null treated as empty. Removing
                    // drops every entry equal to the status.
                    MultiChoiceDropdown(
                        items = items,
                        itemSelected = userInputs.processingStatuses ?: listOf(),
                        addItem = { status: ProcessingStatus ->
                            changeInputs(
                                userInputs.copy(
                                    processingStatuses = userInputs.processingStatuses.orEmpty().plus(status)
                                )
                            )
                        },
                        removeItem = { status: ProcessingStatus ->
                            changeInputs(
                                userInputs.copy(
                                    processingStatuses = userInputs.processingStatuses.orEmpty().filter { it != status }
                                )
                            )
                        },
                        viewText = { name }
                    )
                }
            }
            else -> {}
        }

        // The spacer sits outside the when, so any non-null input type reserves 16dp, even one
        // that falls to the else branch.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
    }
}
