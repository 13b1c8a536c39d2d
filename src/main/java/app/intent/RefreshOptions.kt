/*
 * Holds a refresh type and an optional id, which may be null.
 */
package app.intent

data class RefreshOptions(
  val type: RefreshType,
  val id: Int?,
)
