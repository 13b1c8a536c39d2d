/*
 * Applies the chosen status to the view model, then sets statusExpanded to false, so the status is
 * written before the menu state changes.
 */
package ui.form

import androidx.compose.runtime.k0_2
import app.onboarding.MaintenanceRequestEditViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus

internal class StatusMenuSelect(
    private val viewModel: MaintenanceRequestEditViewModel,
    private val status: MaintenanceRequestStatus,
    private val statusExpanded: k0_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateStatus(status)
        MaintenanceDatesAndStatusContent.setStatusExpanded(statusExpanded, false)
    }
}
