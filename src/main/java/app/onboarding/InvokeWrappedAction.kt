package app.onboarding

/**
 * Calls the wrapped action on each invocation and adds nothing else.
 */
class InvokeWrappedAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
