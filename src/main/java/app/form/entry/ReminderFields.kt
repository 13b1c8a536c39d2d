/*
 * Holds the values of a reminder form and checks them before use. A form can start blank, tied to
 * a property or the organisation, or be filled from an existing reminder schedule or single
 * reminder. validate returns the first problem it finds as a ValidationError, or null when every
 * check passes.
 */
package app.form.entry

import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDto
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminders.ReminderDto
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * startOrDueDate defaults to the current local time when the object is built. A null propertyId
 * with orgSelected true means the reminder belongs to the organisation rather than to a property.
 */
data class ReminderFields(val propertyId: Int? = null, val orgSelected: Boolean = false, val startOrDueDate: LocalDateTime? = LocalDateTime.now(), val category: String? = null, val notes: String? = null, val recurring: Boolean? = false, val recurringFrequency: ReminderScheduleFrequency? = null, val recurringEndDate: LocalDate? = null) {
    /**
     * A schedule always counts as recurring, and its start date and due time are joined into one
     * LocalDateTime.
     */
    constructor(fromExistingReminderSchedule: ReminderScheduleDto) : this(
        propertyId = fromExistingReminderSchedule.propertyId,
        orgSelected = fromExistingReminderSchedule.propertyId == null,
        startOrDueDate = fromExistingReminderSchedule.startDate.atTime(fromExistingReminderSchedule.dueAtTime),
        category = fromExistingReminderSchedule.category,
        notes = fromExistingReminderSchedule.notes,
        recurring = true,
        recurringFrequency = fromExistingReminderSchedule.frequency,
        recurringEndDate = fromExistingReminderSchedule.endDate
    )
    /**
     * dueAt is moved into the device's default zone before the zone is dropped. recurring is true
     * only when the reminder links to a schedule, yet frequency stays null, so validate rejects
     * such a form until a frequency is chosen.
     */
    constructor(fromExistingReminder: ReminderDto) : this(
        propertyId = fromExistingReminder.propertyId,
        orgSelected = fromExistingReminder.propertyId == null,
        startOrDueDate = fromExistingReminder.dueAt.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime(),
        category = fromExistingReminder.category,
        notes = fromExistingReminder.notes,
        recurring = fromExistingReminder.reminderScheduleId != null,
        recurringFrequency = null,
        recurringEndDate = null
    )
    constructor(isOrgSelected: Boolean) : this(propertyId = null, orgSelected = isOrgSelected)
    constructor(propertyID: Int) : this(propertyId = propertyID, orgSelected = false)

    /**
     * Checks run in a fixed order and stop at the first failure: property or organisation, then
     * due date, category, and for recurring forms frequency and end date.
     */
    fun validate(): Throwable? {
        return if (propertyId == null && orgSelected == false) {
            ValidationError("Please select a property to continue")
        } else if (startOrDueDate == null) {
            ValidationError("Please select a due date to continue")
        } else if (category == null) {
            ValidationError("Please select a category to continue")
        } else if (recurring == true) {
            if (recurringFrequency == null) {
                ValidationError("Please select a frequency to continue")
            } else {
                // startOrDueDate is known to be non-null here. An end date equal to the due date
                // passes, because only isBefore fails: due on the 10th with an end on the 9th
                // fails, and an end on the 10th passes.
                if (recurringEndDate != null && recurringEndDate.isBefore(startOrDueDate.toLocalDate())) {
                    ValidationError("End date must be after due date")
                } else {
                    null
                }
            }
        } else {
            null
        }
    }
}
