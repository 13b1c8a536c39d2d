/*
 * Renders an owner multi-select for a report request when the report definition has an owners
 * input, pulling the owner list from a Koin view model. Selected owner ids live only in the
 * GenerateReportRequest, so each change copies the request and passes it to changeInputs, and the
 * caller must pass the new request back for the selection to show. Nothing is drawn until the
 * loaded owner list is non-empty.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.OwnersInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import app.ui.list.MultiChoiceDropdown
import ui.form.FormEntry
import org.koin.androidx.compose.koinViewModel
import app.onboarding.OwnersViewModel

@Composable
fun OwnerInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    if (inputs.owners != null) {
        val ownersViewModel: OwnersViewModel = koinViewModel()

        // Keyed on Unit, so loadOwners runs once when this branch enters composition rather than
        // on every recomposition.
        LaunchedEffect(Unit) {
            ownersViewModel.loadOwners()
        }

        val owners by ownersViewModel.owners.collectAsState()
        // While owners are still loading or none exist, the whole block, spacer included, is
        // skipped.
        val isOwnersValid = owners.isNotEmpty()

        if (isOwnersValid) {
            if (inputs.owners == OwnersInputType.OwnersList) {
                FormEntry(
                    label = { Text("Owner") }
                ) {
                    // Selecting owner 7 with ownerIds null gives [7]; deselecting drops every copy
                    // of that id and leaves an empty list rather than null.
                    MultiChoiceDropdown(
                        allChoices = owners,
                        // Map the selected ids back to loaded owners, skipping ids that are not loaded
                        selectedChoices = userInputs.ownerIds?.mapNotNull { id ->
                            owners.find { it.id == id }
                        } ?: emptyList(),
                        onSelected = { owner ->
                            changeInputs(
                                userInputs.copy(
                                    ownerIds = userInputs.ownerIds.orEmpty() + listOf(owner.id)
                                )
                            )
                        },
                        onDeselected = { owner ->
                            changeInputs(
                                userInputs.copy(
                                    ownerIds = userInputs.ownerIds.orEmpty()
                                        .filter { it != owner.id }
                                )
                            )
                        },
                        choiceToString = { firstName + " " + lastName }
                    )
                }
            }

            // Drawn whenever owners are loaded, even when the input type is not OwnersList and no
            // dropdown was shown.
            Spacer(Modifier.padding(16.dp))
        }
    }
}
