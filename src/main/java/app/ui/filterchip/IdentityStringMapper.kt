/*
 * Maps each string to itself, for callers that need a String-to-String function.
 */
package app.ui.filterchip

internal object IdentityStringMapper : (String) -> String {
    override fun invoke(value: String): String = value
}
