package app.listing

/**
 * The row kinds of a checkable dialog list ([MultiTypeDialogItem.type]); the adapter uses the
 * ordinal as the view type, so there are exactly four.
 */
enum class DialogItemType {
    MULTI_CHOICE,
    SINGLE_CHOICE,
    TITLE,
    CUSTOM,
}
