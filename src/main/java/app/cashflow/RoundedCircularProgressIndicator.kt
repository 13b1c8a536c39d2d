/*
 * Draws a circular progress ring as a round-capped stroked arc on a fixed 40dp canvas. The
 * composable converts the stroke width to pixels and turns progress into a sweep angle that starts
 * at the top. It then passes that angle through drawCircularArc to drawStrokedArc, which insets
 * the arc by half the stroke so the arc fits inside the canvas.
 */
package app.cashflow

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun RoundedCircularProgressIndicator(
  progress: Float,
  modifier: Modifier = Modifier,
  color: Color = MaterialTheme.colors.primary,
  strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
) {
  // A NaN progress draws nothing. Other values are not clamped, so anything outside 0..1 goes
  // straight into the sweep.
  if (progress.isNaN()) return
  val density = LocalDensity.current.run { strokeWidth.toPx() }
  val stroke =
    Stroke(
      width = density,
      cap = StrokeCap.Round,
    )

  Canvas(modifier.progressSemantics(progress).size(40.dp)) {
    val startAngle = 270f
    // Progress 0.25 gives a 90 degree sweep, running clockwise from 12 o'clock to 3 o'clock.
    val sweep = progress * 360f

    drawCircularArc(startAngle, sweep, color, stroke)
  }
}

private fun DrawScope.drawCircularArc(
  startAngle: Float,
  sweep: Float,
  color: Color,
  stroke: Stroke,
) {
  drawStrokedArc(startAngle, sweep, color, stroke)
}

private fun DrawScope.drawStrokedArc(
  startAngle: Float,
  sweep: Float,
  color: Color,
  stroke: Stroke,
) {
  // inset by half the stroke so the arc stays inside the bounds
  val inset = stroke.width / 2f

  // The canvas width sets both sides of the arc's box. With a 4px stroke on a 120px canvas, the
  // inset is 2 and the box is 116px square, so the stroke's outer edge just reaches 0 and 120.
  val size = size.width - 2 * inset
  drawArc(
    color = color,
    startAngle = startAngle,
    sweepAngle = sweep,
    useCenter = false,
    topLeft = Offset(inset, inset),
    size = Size(size, size),
    style = stroke,
  )
}
