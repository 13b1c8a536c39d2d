/*
 * Stores a percentage as raw input text plus the integer-only flag; its number and its display
 * text are both derived from that text.
 */
package ui.form

import java.math.BigDecimal

data class PercentageValue(
    val stringInput: String,
    val requireInt: Boolean
) {
    /**
     * toPlainString keeps exponent notation out of the raw text; for example, 1E+2 becomes "100".
     */
    constructor(percentage: BigDecimal, requireInt: Boolean) : this(percentage.toPlainString(), requireInt)

    fun toDisplayText(): String =
        toDecimal().formatPercentage(requireInt)

    fun toDecimal(): BigDecimal? = stringInput.toBigDecimalOrNull()
}
