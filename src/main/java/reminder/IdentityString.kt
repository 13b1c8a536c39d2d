/*
 * Function object that returns its string argument unchanged.
 */
package reminder

internal object IdentityString : Function1<String, String> {
    override fun invoke(identityString: String): String = identityString
}
