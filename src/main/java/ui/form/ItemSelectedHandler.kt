/*
 * Selection callback that hands each picked listing straight to selectProperty on the edit model.
 */
package ui.form

import app.model.Listing
import app.onboarding.MaintenanceRequestEditViewModel

private class ItemSelectedHandler(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (Listing) -> Unit {
    override fun invoke(p1: Listing) {
        editViewModel.selectProperty(p1)
    }
}
