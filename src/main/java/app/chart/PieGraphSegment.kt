/*
 * Pairs a segment's color and name with its value, which PieGraphData sums when no fixed total is
 * given.
 */
package app.chart

import androidx.compose.ui.graphics.Color

data class PieGraphSegment(val color: Color, val name: String, val value: Number)
