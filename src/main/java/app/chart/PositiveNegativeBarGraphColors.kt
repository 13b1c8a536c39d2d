/*
 * Holds normal and selected colors for positive bars, negative bars and the net dot; each getter
 * picks the selected variant when its flag is true.
 */
package app.chart

import androidx.compose.ui.graphics.Color

data class PositiveNegativeBarGraphColors(
	val positive: Color,
	val positiveSelected: Color,
	val negative: Color,
	val negativeSelected: Color,
	val netDot: Color,
	val netDotSelected: Color
) {
	fun getPositiveColor(selected: Boolean): Color = if (selected) positiveSelected else positive
	fun getNegativeColor(selected: Boolean): Color = if (selected) negativeSelected else negative
	fun getNetDotColor(selected: Boolean): Color = if (selected) netDotSelected else netDot
}
