/*
 * Holds a title with separate BigDecimal negative and positive values, as carried by each BarArea.
 */
package app.chart

import java.math.BigDecimal

data class PositiveAndNegativeDataPoint(
	val negative: BigDecimal,
	val positive: BigDecimal,
	val title: String
)
