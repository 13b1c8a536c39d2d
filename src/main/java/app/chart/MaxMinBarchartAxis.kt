/*
 * Bundles integer max and min bounds, a double step, and a function turning doubles into strings.
 */
package app.chart

data class MaxMinBarchartAxis(
	val max: Int,
	val min: Int,
	val step: Double,
	val formatValue: (Double) -> String
)
