package app.ui.maintenancerequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.navigation.NavController
import app.onboarding.Agreement
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import components.RequestList
import kotlin.Function2

// Content of the tab that lists the maintenance requests with this status
fun MaintenanceRequestStatus.getTabbedView(
    onOverscroll: suspend (Float) -> Float,
    onPickup: () -> Unit,
    viewModel: Agreement,
    navController: NavController
): Function2<Composer, Int, Any?> {
    // The action objects are recreated on every run of this lambda. Each one captures this status,
    // so a tab moves and updates requests into its own status.
    return ComposableLambdaKt.composableLambdaInstance(-1471674461, true) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(-1471674461, i, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.getTabbedView.<anonymous> (MaintenanceRequestTabs.kt:14)")
            }
            val itemStatusAction = ItemStatusAction(viewModel, this)
            val reorderItemAction = ReorderItemAction(viewModel, this)
            val updateStatusAction = UpdateStatusAction(viewModel, this)
            val requestIdAction = RequestIdAction(viewModel)
            val openSingleItemAction = OpenSingleItemAction(viewModel, navController)
            // Each status uses its own composer.z key, and each branch closes with composer.Q. A
            // status without a branch opens and closes an empty group.
            when (this) {
                MaintenanceRequestStatus.ToDo -> {
                    composer.z(-828814802)
                    val list = viewModel.getToDoRequests()
                    // empty checks all requests, not this tab's list. A tab with no items
                    // therefore counts as non-empty whenever any other tab holds requests.
                    val empty = viewModel.getRequests().isEmpty()
                    RequestList(list, reorderItemAction, itemStatusAction, updateStatusAction, onPickup, openSingleItemAction, requestIdAction, onOverscroll, empty, composer, 16777224)
                    composer.Q()
                }
                MaintenanceRequestStatus.InProgress -> {
                    composer.z(-828814355)
                    val list = viewModel.getInProgressRequests()
                    val empty = viewModel.getRequests().isEmpty()
                    RequestList(list, reorderItemAction, itemStatusAction, updateStatusAction, onPickup, openSingleItemAction, requestIdAction, onOverscroll, empty, composer, 16777224)
                    composer.Q()
                }
                MaintenanceRequestStatus.Completed -> {
                    composer.z(-828813903)
                    val list = viewModel.getCompletedRequests()
                    val empty = viewModel.getRequests().isEmpty()
                    RequestList(list, reorderItemAction, itemStatusAction, updateStatusAction, onPickup, openSingleItemAction, requestIdAction, onOverscroll, empty, composer, 16777224)
                    composer.Q()
                }
                else -> {
                    // Statuses other than these three show no list.
                    composer.z(-828813539)
                    composer.Q()
                }
            }
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        }
    }
}

/**
 * This moves the item after the id `after`, which may be null, keeping it in the tab's status. The
 * last flag is false.
 */
private class ReorderItemAction(
    private val viewModel: Agreement,
    private val tabStatus: MaintenanceRequestStatus
) : (String, String?) -> Unit {
    override fun invoke(itemId: String, after: String?) {
        viewModel.moveRequest(itemId, after, tabStatus, false)
    }
}

private class ItemStatusAction(
    private val viewModel: Agreement,
    private val tabStatus: MaintenanceRequestStatus
) : (String) -> Unit {
    override fun invoke(itemId: String) {
        viewModel.setRequestStatus(itemId, tabStatus)
    }
}

/**
 * A null status falls back to the tab's own status. Unlike ReorderItemAction, this passes true as
 * the last flag.
 */
private class UpdateStatusAction(
    private val viewModel: Agreement,
    private val tabStatus: MaintenanceRequestStatus
) : (String, String?, MaintenanceRequestStatus?) -> Unit {
    override fun invoke(itemId: String, after: String?, status: MaintenanceRequestStatus?) {
        viewModel.moveRequest(itemId, after, status ?: tabStatus, true)
    }
}

private class RequestIdAction(
    private val viewModel: Agreement
) : (String) -> Unit {
    override fun invoke(requestId: String) {
        viewModel.handleRequest(requestId)
    }
}

/**
 * The request is selected before navigation to "SingleItemView" starts. Swapping the two calls
 * reverses that order.
 */
private class OpenSingleItemAction(
    private val viewModel: Agreement,
    private val navController: NavController
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.selectRequest(it)
        navController.navigate("SingleItemView")
    }
}
