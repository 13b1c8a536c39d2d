package app.cashflow

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Custom linear progress indicator with rounded edges.
 *
 * @param progress The progress from 0.0 to 1.0
 * @param modifier Modifiers to apply to any parent container
 * @param color The color of the foreground progress
 * @param trackColor The color of the background progress
 * @param gradientColor When set, the foreground progress is painted as a horizontal
 *   gradient from [color] to this color
 * @param animate Animates the indicator in when true and out when false.
 */
@Composable
fun RoundedLinearProgressIndicator(
  progress: Float,
  modifier: Modifier = Modifier,
  color: Color = MaterialTheme.colors.primary,
  trackColor: Color = color.copy(alpha = 0.24f),
  gradientColor: Color? = null,
  animate: Boolean = true,
) {
  // When animate changes, this value springs between 0 and 1. It is multiplied into both the drawn
  // bar and the reported semantics.
  val animatedFraction by
    animateFloatAsState(
      targetValue = if (animate) 1f else 0f,
      animationSpec = spring(stiffness = 50f),
    )

  Canvas(
    modifier =
      modifier
        .progressSemantics(animatedFraction * progress)
        .focusable(),
  ) {
    // The track is drawn first across the full width so the foreground segment paints over it.
    drawLinearSegments(
      start = 0F,
      end = 1F,
      color = trackColor,
      strokeWidth = size.height,
    )
    drawLinearSegments(
      start = 0F,
      end = progress * animatedFraction,
      color = color,
      strokeWidth = size.height,
      gradientColor = gradientColor,
    )
  }
}

private fun DrawScope.drawLinearSegments(
  start: Float,
  end: Float,
  color: Color,
  strokeWidth: Float,
  gradientColor: Color? = null,
) {
  val strokeCap = StrokeCap.Round
  val halfHeight = size.height / 2f
  val width = size.width
  val startYOffset = size.height / 2f
  val isLtr = layoutDirection == LayoutDirection.Ltr
  // In right-to-left layouts the fractions are mirrored so the bar fills from the right. For
  // example, start 0 and end 0.3 become 0.7 to 1.0.
  val startOfLine = if (isLtr) start else (1f - end)
  val endOfLine = if (isLtr) end else (1f - start)
  // offset the ends by half the height to leave room for the round caps
  val startPx = startOfLine * width + halfHeight
  var endPx = endOfLine * width - halfHeight
  // never draw a line of negative length
  endPx = if (endPx < startPx) startPx else endPx
  // The brush is given no bounds, so the gradient spans the whole canvas width rather than just
  // the filled part.
  if (gradientColor != null) {
    drawLine(
      Brush.horizontalGradient(listOf(color, gradientColor)),
      Offset(startPx, startYOffset),
      Offset(endPx, startYOffset),
      strokeWidth,
      strokeCap,
    )
  } else {
    drawLine(
      color,
      Offset(startPx, startYOffset),
      Offset(endPx, startYOffset),
      strokeWidth,
      strokeCap,
    )
  }
}
