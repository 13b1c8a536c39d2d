package app.intent

/**
 * Pairs a refresh type with an optional item id; itemId may be null.
 */
data class RefreshOptions(
  val refreshType: RefreshType,
  val itemId: Int?,
)
