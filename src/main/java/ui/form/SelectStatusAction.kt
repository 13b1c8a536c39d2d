/*
 * Menu-item action that applies one status transition: an optional save, a model update, then
 * closing the menu.
 */
package ui.form

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import app.onboarding.MaintenanceRequestEditViewModel

private class SelectStatusAction(
    private val editViewModel: MaintenanceRequestEditViewModel,
    private val pair: Pair<String, MaintenanceRequestStatus>,
    private val saver: (String, String?, MaintenanceRequestStatus?) -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val itemId = editViewModel.requestId
        // Only an existing request with a non-null requestId is saved; for a new one only the
        // model status changes.
        if (itemId != null) {
            saver(itemId, null, pair.second)
        }
        editViewModel.updateStatus(pair.second)
        setFlagValue(menuExpanded, false)
    }
}
