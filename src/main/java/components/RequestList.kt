/*
 * Shows one column of maintenance requests, or a centred message when empty is set. Each row is
 * keyed by its request's identifiedByNoDuplicates value. A tap opens the row's id, a status change
 * calls updateStatus with the request id, a null second argument and the new status, and a delete
 * calls onDelete. A nested scroll connection hands any vertical scroll the list leaves unused to
 * onOverscroll in a coroutine.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import app.ui.maintenance.MaintenanceRequestListItem
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import kotlinx.coroutines.launch

/**
 * One status column of the maintenance board. A card opens its request; its menu moves it to
 * another status (updateStatus, which persists) or deletes it (onDelete). Scrolling down first
 * lets the page above consume the offset (onOverscroll).
 */
@Composable
fun RequestList(
    list: List<OrderedMaintenanceRequest>,
    reorder: (String, String?) -> Unit,
    moveHere: (String) -> Unit,
    updateStatus: (String, String?, MaintenanceRequestStatus?) -> Unit,
    onPickup: () -> Unit,
    openItem: (String) -> Unit,
    onDelete: (String) -> Unit,
    onOverscroll: suspend (Float) -> Float,
    empty: Boolean,
) {
    if (empty) {
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopCenter) {
            Text("No maintenance requests yet")
        }
        // Returning here means an empty column never creates the coroutine scope or the scroll
        // connection.
        return
    }
    val scope = rememberCoroutineScope()
    val connection = NestedScrollConnection(onOverscroll, scope)
    LazyColumn(Modifier.fillMaxSize().nestedScroll(connection)) {
        // LazyColumn requires keys to be unique within the list, so two entries sharing an
        // identifiedByNoDuplicates value would fail.
        items(list, key = { it.identifiedByNoDuplicates }) { request ->
            MaintenanceRequestListItem(
                maintenanceRequest = request,
                onClick = { id -> id?.let(openItem) },
                onChangeStatus = { status -> updateStatus(request.id, null, status) },
                onDeleteMaintenanceRequest = { onDelete(request.id) },
            )
        }
    }
}

// Hands the list's leftover downward scroll to the page that holds the board
private fun NestedScrollConnection(onOverscroll: suspend (Float) -> Float, scope: kotlinx.coroutines.CoroutineScope) =
    object : NestedScrollConnection {
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // The leftover is negated before it is passed on, so an available.y of 30 reaches
            // onOverscroll as -30. The suspend call is launched in the remembered scope because
            // onPostScroll cannot suspend, and its returned amount is ignored.
            if (available.y != 0f) scope.launch { onOverscroll(-available.y) }
            // Reporting nothing consumed leaves the leftover scroll available to any outer
            // nested-scroll parent as well.
            return Offset.Zero
        }
    }
