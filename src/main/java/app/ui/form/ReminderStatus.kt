package app.ui.form

/** A reminder's state as the reminder filter shows it; label() is the chip text and the filter key. */
enum class ReminderStatus(private val text: String) {
    PENDING("Pending"),
    OVERDUE("Overdue"),
    COMPLETED("Completed");

    fun label(): String = text
}
