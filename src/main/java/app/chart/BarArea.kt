/*
 * Holds one bar's index, source data point, three offsets, two bar heights and an average-point
 * offset.
 */
package app.chart

import androidx.compose.ui.geometry.Offset

data class BarArea(
	val index: Int,
	val data: PositiveAndNegativeDataPoint,
	val topLeft: Offset,
	val centerLeft: Offset,
	val bottomRight: Offset,
	val topBarHeight: Float,
	val bottomBarHeight: Float,
	val averagePoint: Offset
)
