package app.intent

/** How much of a payments list needs reloading after the payment editor closes (TormeDexContract). */
enum class RefreshType {
    NoRefreshRequired,
    SingleItemUpdated,
    SingleItemDeleted,
    RefreshAll,
}
