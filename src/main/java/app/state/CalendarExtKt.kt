/*
 * Gives Calendar a subtract that calls add with the negated amount, changing the calendar in
 * place.
 */
package app.state

import java.util.Calendar

fun Calendar.subtract(field: Int, amount: Int) {
    add(field, -amount)
}
