/*
 * A no-argument callback whose invocation does nothing, usable wherever a handler is required.
 */
package app.calendar

internal class EmptyAction : () -> Unit {
  override fun invoke() { /* Empty */ }
}
