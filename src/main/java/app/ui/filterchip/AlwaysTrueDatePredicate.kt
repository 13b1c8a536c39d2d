/*
 * Accepts every LocalDate by always returning true, so no date is excluded.
 */
package app.ui.filterchip

import java.time.LocalDate

internal object AlwaysTrueDatePredicate : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean = true
}
