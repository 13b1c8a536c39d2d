/*
 * Row content for one status menu item, showing the transition's label text with default styling.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus

private class StatusItemContent(
    private val pair: Pair<String, MaintenanceRequestStatus>,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped when the changed bits match the check and the composer can skip, so
        // the previous text stays in place.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(1865562508, changed, -1, "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:289)")
        }
        // Only pair.first is displayed; the status value is used by the item's click action, not
        // here.
        Text(pair.first, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return
    }
}
