/*
 * Stores a center point plus left and right control points as float pairs.
 */
package app.chart

data class CubicBezierGraphPoint(
	val leftControlPoint: Pair<Float, Float>,
	val centerPoint: Pair<Float, Float>,
	val rightControlPoint: Pair<Float, Float>
)
