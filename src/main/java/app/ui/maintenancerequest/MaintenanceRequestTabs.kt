/*
 * Builds the composable content of one status tab. The receiver status picks which request list
 * the view model supplies, and small action objects capture the view model, the status and the
 * NavController, so RequestList can call back into them. Reordering, status changes, removal and
 * opening a request all go through MaintenanceRequestListViewModel, and opening one also navigates
 * to "SingleItemView".
 */
package app.ui.maintenancerequest

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.onboarding.MaintenanceRequestListViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import components.RequestList

// Content of the tab that lists the maintenance requests with this status
fun MaintenanceRequestStatus.getTabbedView(
    onOverscroll: suspend (Float) -> Float,
    onPickup: () -> Unit,
    viewModel: MaintenanceRequestListViewModel,
    navController: NavController
): @Composable () -> Unit = {
    val itemStatusAction = ItemStatusAction(viewModel, this)
    val reorderItemAction = ReorderItemAction(viewModel, this)
    val updateStatusAction = UpdateStatusAction(viewModel, this)
    val requestIdAction = RequestIdAction(viewModel)
    val openSingleItemAction = OpenSingleItemAction(viewModel, navController)
    val list = when (this) {
        MaintenanceRequestStatus.ToDo -> viewModel.getTodoRequests()
        MaintenanceRequestStatus.InProgress -> viewModel.getInProgressRequests()
        MaintenanceRequestStatus.Completed -> viewModel.getCompletedRequests()
    }
    val empty = viewModel.getItems().isEmpty()
    RequestList(list, reorderItemAction, itemStatusAction, updateStatusAction, onPickup, openSingleItemAction, requestIdAction, onOverscroll, empty)
}

private class ReorderItemAction(
    private val viewModel: MaintenanceRequestListViewModel,
    private val tabStatus: MaintenanceRequestStatus
) : (String, String?) -> Unit {
    override fun invoke(itemId: String, after: String?) {
        // The tab's own status is always the target here, and false is passed where
        // UpdateStatusAction passes true.
        viewModel.moveRequest(itemId, after, tabStatus, false)
    }
}

private class ItemStatusAction(
    private val viewModel: MaintenanceRequestListViewModel,
    private val tabStatus: MaintenanceRequestStatus
) : (String) -> Unit {
    override fun invoke(itemId: String) {
        viewModel.moveItemToStatus(itemId, tabStatus)
    }
}

private class UpdateStatusAction(
    private val viewModel: MaintenanceRequestListViewModel,
    private val tabStatus: MaintenanceRequestStatus
) : (String, String?, MaintenanceRequestStatus?) -> Unit {
    override fun invoke(itemId: String, after: String?, status: MaintenanceRequestStatus?) {
        // A null status falls back to the tab's status, so a drop with status null on the
        // InProgress tab moves the item to InProgress with true.
        viewModel.moveRequest(itemId, after, status ?: tabStatus, true)
    }
}

private class RequestIdAction(
    private val viewModel: MaintenanceRequestListViewModel
) : (String) -> Unit {
    override fun invoke(requestId: String) {
        viewModel.removeRequest(requestId)
    }
}

private class OpenSingleItemAction(
    private val viewModel: MaintenanceRequestListViewModel,
    private val navController: NavController
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.selectRequestById(it)
        // The request is selected by id before the navigation call.
        navController.navigate("SingleItemView")
    }
}
