/*
 * Turns an optional epoch-millisecond value into a Date and passes it to updateDueDate, so null
 * clears the due date.
 */
package ui.form

import app.onboarding.MaintenanceRequestEditViewModel
import java.util.Date

internal class DueDateSelected(private val viewModel: MaintenanceRequestEditViewModel) : Function1<Long?, Unit> {
    override fun invoke(millis: Long?) {
        val date: Date?
        if (millis != null) {
            date = Date(millis)
        } else {
            date = null
        }
        viewModel.updateDueDate(date)
    }
}
