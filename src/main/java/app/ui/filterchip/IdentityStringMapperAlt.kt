/*
 * Returns its input string unchanged, serving as an identity String-to-String function.
 */
package app.ui.filterchip

internal object IdentityStringMapperAlt : (String) -> String {
    override fun invoke(value: String): String = value
}
