package app.chart

import androidx.compose.ui.graphics.Color

/**
 * value sets the slice's share; a null name shows TOTAL when selected.
 */
data class PieGraphSegment(
    val color: Color,
    val name: String?,
    val value: Number,
)
