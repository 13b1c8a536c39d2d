package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * start is the first slice's angle in degrees; total is PieChart's divisor for segment shares.
 */
data class PieGraphData(
    val title: String,
    val total: Number,
    val thickness: Dp,
    val segments: List<PieGraphSegment>,
    val selectableSegments: Boolean,
    val backgroundColor: Color,
    val start: Float,
    val totalCalculator: (List<PieGraphSegment>) -> Number,
    val valueFormatter: (Number) -> String,
)
