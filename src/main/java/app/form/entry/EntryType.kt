package app.form.entry

/**
 * The fields of the reminder form, in the order the form shows them.
 */
enum class EntryType {
    PropertyOrOrg,
    StartOrDueDate,
    Category,
    Notes,
    ReoccurringEnabled,
    ReoccurringFrequency,
    EndDate,
}

/** What the reminder form is doing: a new reminder, editing one reminder, or editing a schedule. */
enum class ReminderEditMode {
    CreateReminder,
    EditReminder,
    EditReminderSchedule,
}

/** A reminder id means editing that reminder; else a schedule id means editing the schedule. */
fun getReminderEditMode(reminderId: Int?, scheduleId: Int?): ReminderEditMode = when {
    reminderId != null -> ReminderEditMode.EditReminder
    scheduleId != null -> ReminderEditMode.EditReminderSchedule
    else -> ReminderEditMode.CreateReminder
}
