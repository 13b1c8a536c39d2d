/*
 * Text-change callback that passes each new string unchanged to updateTitle on the edit model.
 */
package ui.form

import app.onboarding.MaintenanceRequestEditViewModel

private class NotesChangeHandler(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        editViewModel.updateTitle(p1)
    }
}
