/*
 * Function object that returns its string argument unchanged.
 */
package reminder

internal object IdentityStringReceiver : Function1<String, String> {
    override fun invoke(value: String): String = value
}
