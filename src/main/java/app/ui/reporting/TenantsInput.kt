/*
 * Renders the tenant section of a report-input form, writing a chosen client id into the caller's
 * GenerateReportRequest through copies passed to changeInputs. Clients come from a Koin-provided
 * ClientViewModel. While it has no non-empty list, a one-off effect asks it to fetch them, and
 * once a list arrives the first client is preselected if none is set.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.ClientViewModel
import app.ui.list.SingleChoiceDropdown
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.TenantInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import org.koin.androidx.compose.koinViewModel
import ui.form.FormEntry

@Composable
fun TenantsInput(inputs: Inputs, userInputs: GenerateReportRequest, changeInputs: (GenerateReportRequest) -> Unit) {
    inputs.tenant?.let { tenantInputType ->
        val clientViewModel = koinViewModel<ClientViewModel>()
        // This starts as null before the flow emits, and an empty list is also turned into null,
        // so an empty result both hides the form and leads to the fetch branch below.
        val clients = clientViewModel.getClients().collectAsState(null).value?.takeIf { it.isNotEmpty() }

        clients?.let {
            // Preselect the first client once the list is available, unless a client is already chosen
            LaunchedEffect(Unit) { if (userInputs.clientId == null) changeInputs(userInputs.copy(clientId = clients.first().id)) }
            // The dropdown shows only for SelectOneFromAll, so other tenant input types keep the
            // preselected first client.
            if (tenantInputType == TenantInputType.SelectOneFromAll) {
                FormEntry({ Text("Tenant") }) {
                    SingleChoiceDropdown(clients, clients.firstOrNull { it.id == userInputs.clientId }, onChoice =
                        { client ->
                            changeInputs(userInputs.copy(clientId = client?.id))
                        },
                        displayText = { fullName }
                    )
                }
            }
            Spacer(Modifier.padding(16.dp))
        }

        if (clients == null) {
            LaunchedEffect(Unit) {
                clientViewModel.fetchClients()
            }
        }
    }
}
