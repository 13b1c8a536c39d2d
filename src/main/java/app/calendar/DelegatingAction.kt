/*
 * Wraps any no-argument lambda as a named callback class and forwards each invocation to it.
 */
package app.calendar

internal class DelegatingAction(private val action: () -> Unit) : () -> Unit {
  override fun invoke() = action()
}
