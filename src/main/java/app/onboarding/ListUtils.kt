/*
 * Two list helpers: an average that skips nulls and a copying single-element update.
 */
package app.onboarding

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Nulls are dropped first and empty input returns zero; for example, [1, null, 2] gives 3 / 2 =
 * 1.50 at scale 2, HALF_UP.
 */
fun List<BigDecimal?>.averageNonNull(): BigDecimal {
    val values = filterNotNull()
    if (values.isEmpty()) return BigDecimal.ZERO
    return values
        .fold(BigDecimal.ZERO) { acc, value -> acc.add(value) }
        .divide(values.size.toBigDecimal(), 2, RoundingMode.HALF_UP)
}

fun <T> List<T>.updateAt(index: Int, modify: (T) -> T): List<T> {
    return toMutableList().apply {
        set(index, modify(this[index]))
    }.toList()
}
