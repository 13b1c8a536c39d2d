/*
 * Passes each received string, unchanged, to the wrapped forward function.
 */
package app.onboarding

class StringForwardAction(private val forward: (String) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        forward(value)
    }
}
