/*
 * Draws one bar pair per data point around a zero line across the middle, and lets a tap select a
 * point. While drawing, the canvas computes each bar's rectangle and stores it in areas. The tap
 * handler reads areas to find the bar under the finger. selected and areas reset whenever data
 * changes, and each selection change is reported through onSelect.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.typography.captionTextStyle
import java.math.BigDecimal

/**
 * One bar pair a period: the positive value rises above the zero line, the negative value falls
 * below it, both scaled to the largest value. Tapping a bar selects its data point (tapping it
 * again clears the selection); while one is selected the others are drawn in the selected colours.
 */
@Composable
fun positiveNegativeBarChart(
    data: List<PositiveAndNegativeDataPoint>,
    colors: PositiveNegativeBarGraphColors,
    onSelect: (PositiveAndNegativeDataPoint?) -> Unit,
) {
    var selected by remember(data) { mutableStateOf<Int?>(null) }
    var areas by remember(data) { mutableStateOf<List<BarArea>>(emptyList()) }
    // With pairs 300/100 and 200/600, max is 600 and both halves are scaled by it. No data, or no
    // value above zero, gives max 1, so the division stays finite.
    val max = data.flatMap { listOf(it.positive, it.negative) }.maxOrNull()?.takeIf { it > BigDecimal.ZERO }?.toFloat() ?: 1f

    Column {
        Canvas(
            Modifier.fillMaxWidth().height(160.dp).pointerInput(data) {
                detectTapGestures { tap ->
                    val hit = areas.firstOrNull { tap.x >= it.topLeft.x && tap.x <= it.bottomRight.x }
                    // Tapping the selected bar again, or a gap between bars, clears the selection.
                    selected = if (hit == null || hit.index == selected) null else hit.index
                    onSelect(selected?.let { data[it] })
                }
            }
        ) {
            if (data.isEmpty()) return@Canvas
            // Each point gets an equal slot with a centred bar half as wide. For example, width
            // 400 with 4 points gives slot 100 and bar 50, so point 1 starts at x 125.
            val slot = size.width / data.size
            val barWidth = slot * 0.5f
            // zero is the vertical middle, and each half spans the full scale, so 300 against max
            // 600 rises half of the upper half.
            val zero = size.height / 2
            areas = data.mapIndexed { i, point ->
                val left = i * slot + (slot - barWidth) / 2
                val top = point.positive.toFloat() / max * zero
                val bottom = point.negative.toFloat() / max * zero
                BarArea(i, point, Offset(left, zero - top), Offset(left, zero), Offset(left + barWidth, zero + bottom),
                    top, bottom, Offset(left + barWidth / 2, zero - (top - bottom)))
            }
            areas.forEach { bar ->
                val faded = selected != null && selected != bar.index
                drawRect(colors.getPositiveColor(faded), bar.topLeft, Size(barWidth, bar.topBarHeight))
                drawRect(colors.getNegativeColor(faded), bar.centerLeft, Size(barWidth, bar.bottomBarHeight))
            }
        }
        Row(Modifier.fillMaxWidth()) {
            data.forEach { Text(it.title, Modifier.weight(1f), style = captionTextStyle, textAlign = TextAlign.Center) }
        }
    }
}
