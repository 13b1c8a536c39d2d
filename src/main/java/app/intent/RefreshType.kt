package app.intent

/** How much of a payments list needs reloading after the payment editor closes (PaymentContract). */
enum class RefreshType {
    NoRefreshRequired,
    SingleItemUpdated,
    SingleItemDeleted,
    RefreshAll,
}
