/*
 * Lists the moves from one maintenance request status to each of the other statuses.
 */
package app.helpers

import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import kotlin.Pair

fun MaintenanceRequestStatus.getStatusTransitions(): List<Pair<String, MaintenanceRequestStatus>> {
    // Keeps enum declaration order and leaves out the receiver, so N statuses yield N-1 "Move to"
    // pairs.
    return MaintenanceRequestStatus.entries
        .mapNotNull { s ->
            if (s != this) Pair("Move to ${s.title}", s)
            else null
        }
}
