/*
 * Submit callback that creates a request when none exists yet and otherwise submits an update.
 */
package ui.form

import app.onboarding.MaintenanceRequestEditViewModel
import app.onboarding.MaintenanceRequestListViewModel

private class SubmitAction(
    private val editViewModel: MaintenanceRequestEditViewModel,
    private val listViewModel: MaintenanceRequestListViewModel,
) : () -> Unit {
    override fun invoke() {
        // No requestId means a new request, so create runs and the update path is skipped.
        if (editViewModel.requestId == null) {
            editViewModel.create(SaveRequest(listViewModel))
            return
        }

        editViewModel.submit(UpdateRequest(listViewModel, editViewModel))
    }
}
