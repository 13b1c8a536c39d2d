/*
 * Compares two strings ignoring letter case, so "Flat" equals "flat".
 */
package app.ui.filterchip

internal object IgnoreCaseEqualsPredicate : (String, String) -> Boolean {
    override fun invoke(
        value: String,
        other: String,
    ): Boolean = value.equals(other, ignoreCase = true)
}
