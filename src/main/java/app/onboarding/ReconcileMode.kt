package app.onboarding

/** How a bank transaction is reconciled: as one line, or split into several; [title] labels its segment. */
enum class ReconcileMode(val title: String) {
    SINGLE("Single"),
    SPLIT("Split")
}
