/*
 * Callback that marks the edit model as saved by calling setSaved with true.
 */
package ui.form

import app.onboarding.MaintenanceRequestEditViewModel

private class MarkSavedAction(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : () -> Unit {
    override fun invoke() {
        editViewModel.setSaved(true)
    }
}
