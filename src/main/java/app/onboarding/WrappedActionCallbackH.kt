/*
 * Runs the held action on each invocation and adds no other behavior.
 */
package app.onboarding

class WrappedActionCallbackH(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
