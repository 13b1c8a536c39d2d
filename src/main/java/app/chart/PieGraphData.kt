package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ui.theme.ColorTokens

data class PieGraphData(
	val title: String,
	// Optional fixed total; when absent the total is computed from the segments with `sum`.
	private val total: Number? = null,
	val thickness: Dp,
	val segments: List<PieGraphSegment>,
	val selectableSegements: Boolean = false,
	val backgroundColor: Color = ColorTokens.defaultBackground(),
	// Angle in degrees at which the first segment starts
	val start: Float = 270f,
	val sum: (List<Number>) -> Number,
	val valueFormatter: (Number) -> String = { it.toString() }
) {
	// Recomputed on every read when no total is given, so sum runs each time.
	val totalValue: Number
		get() {
			val total = this.total
			// A given total wins even if it differs from the segments' sum.
			return if (total == null) {
				// With no segments, sum receives an empty list, and the result depends on sum.
				val calculatorValues = segments.map { it.value }
				this.sum(calculatorValues)
			} else total
		}
}
