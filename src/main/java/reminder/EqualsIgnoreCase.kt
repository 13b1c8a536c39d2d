/*
 * Two-string predicate singleton that passes both strings, plus a true flag, to A9.n_2.M.
 */
package reminder

internal object EqualsIgnoreCase : Function2<String, String, Boolean> {
    override fun invoke(value: String, other: String): Boolean {
        return A9.n_2.M(value, other, true)
    }
}
