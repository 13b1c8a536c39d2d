/*
 * Status-save callback that resolves a status and asks the list model to move the request.
 */
package ui.form

import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import app.onboarding.MaintenanceRequestEditViewModel
import app.onboarding.MaintenanceRequestListViewModel

private class ItemStatusSaver(
    private val listViewModel: MaintenanceRequestListViewModel,
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (String, String?, MaintenanceRequestStatus?) -> Unit {
    override fun invoke(
        p1: String,
        p2: String?,
        p3: MaintenanceRequestStatus?,
    ) {
        saveItem(p1, p2, p3)
    }

    fun saveItem(
        itemId: String,
        statusName: String?,
        newStatus: MaintenanceRequestStatus?,
    ) {
        val resolvedStatus = newStatus ?: editViewModel.status ?: MaintenanceRequestStatus.ToDo
        listViewModel.moveRequest(itemId, statusName, resolvedStatus, true)
    }
}
