/*
 * Dropdown menu body that lists the transitions allowed from the edit model's current status,
 * followed by one fixed confirmation item. Each transition item applies its status when clicked.
 * The confirm click handler is remembered across recompositions.
 */
package ui.form

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import helpers.getStatusTransitions
import app.onboarding.MaintenanceRequestEditViewModel

private class StatusDropdownContent(
    private val editViewModel: MaintenanceRequestEditViewModel,
    private val saver: (String, String?, MaintenanceRequestStatus?) -> Unit,
    private val menuExpanded: MutableState<Boolean>,
    private val confirmState: MutableState<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed bits match this check and the composer is skipping, the group is
        // skipped and nothing is recomposed.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-540661847, changed, -1, "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:274)")
        }
        // A null status yields no transitions, so only the confirmation item is shown.
        val transitions = editViewModel.status?.let { getStatusTransitions(it) }
        composer.startReplaceableGroup(-940923676)
        if (transitions != null) {
            // Each pair gives the item text (first) and the status applied on click (second).
            for (pair in transitions) {
                DropdownMenuItem(SelectStatusAction(editViewModel, pair, saver, menuExpanded), null, false, null, null, composableLambda(composer, 1865562508, true, StatusItemContent(pair)), composer, 196608, 30)
            }
        }
        composer.endReplaceableGroup()
        // This separate group keeps the remembered slot at a fixed position, however many
        // transition items came before it.
        composer.startReplaceableGroup(-940922804)
        var confirmAction = composer.rememberedValue()
        if (confirmAction === Composer.Empty) {
            // The handler is created once on first composition, and later compositions reuse this
            // instance with the confirmState it captured then.
            confirmAction = ResetFlagAction(confirmState)
            composer.updateRememberedValue(confirmAction)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        DropdownMenuItem(confirmAction as () -> Unit, null, false, null, null, MaintenanceRequestSingletons.confirmItemContent, composer, 196614, 30)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return
    }
}
