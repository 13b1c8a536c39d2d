package app.ui.form

/**
 * The payment status the property list is filtered by (its "Payment status" filter): the stored
 * filter value and the option's label are the same text.
 */
enum class PaymentFilter(val value: String, val label: String) {
    All("All", "All"),
    Processing("Processing", "Processing"),
    Upcoming("Upcoming", "Upcoming"),
    Overdue("Overdue", "Overdue")
}
