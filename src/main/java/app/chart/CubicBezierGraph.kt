package app.chart

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.VerticalAlignmentLine
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.ChartBackgroundColor
import ui.theme.ChartFillColor
import ui.theme.ChartGridColor
import ui.theme.ChartLabelColor
import ui.theme.ChartLineColor
import ui.typography.ChartLabelTextStyle
import util.labelState
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Builds a smooth Bezier line through the specified values and the filled area below it.
 *
 * @param values The vertical positions of the data points, as fractions of the height.
 * @param path The `Path` object that receives the line.
 * @param fill The `Path` object that receives the area below the line.
 */
fun DrawScope.buildBezierPath(values: List<Float>, path: Path, fill: Path) {
    // Bezier curves require at least 2 values for data assessment.
    if (values.size > 1) {
        // Calculate the horizontal steps between data points.
        val horizontalSteps = size.width / (values.size - 1)

        // Pad the values by repeating the first and the last value.
        val paddedValues = listOf(values[0]) + values + listOf(values.last())
        // Padding yields one window per original value, centred on it, so window i is point i at x
        // = i * horizontalSteps.
        paddedValues.windowed(3, 1) // Create intervals of 3 points for the Bezier curve calculation.
            .mapIndexed { i, v ->
                var currentHorizontal = i * horizontalSteps

                // Convert the normalized data values to absolute vertical positions.
                val prevValue = v[0].toFloat() * size.height
                val currentValue = v[1].toFloat() * size.height
                val nextValue = v[2].toFloat() * size.height

                // Calculate the gradient and y-intercept for the linear interpolation of the Bezier curve.
                val gradient =
                    (nextValue - prevValue) / (2 * horizontalSteps) // Gradient of the curve.
                // The intercept makes the tangent pass through the anchor, and both control points
                // lie on it. The gradient is a central difference over two steps: neighbours at
                // 100 and 40 with steps of 50 give (40 - 100) / 100 = -0.6.
                val yIntercept = currentValue - gradient * currentHorizontal

                // Determine the control points for the Bezier curve; peaks and valleys keep flat tangents.
                val startControl = Pair(
                    currentHorizontal - .3f * horizontalSteps,
                    if ((v[0] <= v[1] && v[2] <= v[1]) || (v[0] >= v[1] && v[2] >= v[1])) {
                        // Both neighbours on the same side of the point (or equal to it) mark a
                        // peak, valley or plateau, so the tangent is kept flat to avoid overshoot.
                        // The padded first and last points always match this, so the curve starts
                        // and ends flat.
                        currentValue
                    } else {
                        // The control points sit 0.3 of a step either side of the anchor, on the
                        // tangent.
                        gradient * (currentHorizontal - .3f * horizontalSteps) + yIntercept
                    },
                )

                val anchor = Pair(currentHorizontal, currentValue)

                val endControl = Pair(
                    currentHorizontal + .3f * horizontalSteps,
                    if ((v[0] <= v[1] && v[2] <= v[1]) || (v[0] >= v[1] && v[2] >= v[1])) {
                        currentValue
                    } else {
                        gradient * (currentHorizontal + .3f * horizontalSteps) + yIntercept
                    },
                )

                BezierItem(
                    startControl = startControl,
                    anchor = anchor,
                    endControl = endControl,
                )
            }
            .let { points ->
                path.moveTo(points.first().anchor.first, points.first().anchor.second)
                // The area starts at the bottom-left corner and rises to the first point at x = 0.
                fill.moveTo(0f, size.height)
                fill.lineTo(points.first().anchor.first, points.first().anchor.second)

                // n points give n - 1 segments, each running from one point's end control to the
                // next point's start control.
                points.windowed(2, 1) // Create intervals of 2 points for the cubic Bezier curve.
                    .forEach { it ->
                        path.cubicTo(
                            it[0].endControl.first,
                            it[0].endControl.second,
                            it[1].startControl.first,
                            it[1].startControl.second,
                            it[1].anchor.first,
                            it[1].anchor.second,
                        )
                        // The area uses the same segments as the line, so its top edge follows the
                        // line exactly.
                        fill.cubicTo(
                            it[0].endControl.first,
                            it[0].endControl.second,
                            it[1].startControl.first,
                            it[1].startControl.second,
                            it[1].anchor.first,
                            it[1].anchor.second,
                        )
                    }
            }
        // The area ends at the bottom-right corner, and filling closes the contour back to the
        // starting corner.
        fill.lineTo(size.width, size.height)
    }
}

@Composable
fun CurrencyCubicBezierGraph(
    valuePairs: List<Pair<BigDecimal, Int>>,
    dateValues: List<String>,
    formatCurrency: (BigDecimal) -> String,
    modifier: Modifier = Modifier,
    labelSpacing: Int = 16,
) {
    val values = remember(valuePairs) { valuePairs.map { it.first } }
    val numberOfSteps = remember { 4 }
    // max() throws on an empty list, so valuePairs must not be empty.
    val maxValue = remember(values) { axisMaximum(values.max().toDouble()) }
    val increment = remember(maxValue) { maxValue / numberOfSteps }
    // An axis maximum of 200 gives step labels 0, 50, 100, 150 and 200.
    val stepsValues = remember(increment) { (0..numberOfSteps).map { BigDecimal(increment * it) } }
    // There is one line per step label, unkeyed because numberOfSteps never changes.
    val graphAlignmentLines = remember {
        buildList(numberOfSteps + 1) {
            for (i in 0..numberOfSteps) add(HorizontalAlignmentLine { _, childValue -> childValue })
        }
    }
    // There is one line per date label, keyed so the count follows dateValues.
    val xAlignmentLines = remember(dateValues) {
        buildList(dateValues.size) {
            for (i in 1..dateValues.size) add(VerticalAlignmentLine { _, childValue -> childValue })
        }
    }
    Box(modifier = modifier) {
        Layout(
            content = {
                stepsValues.forEach { value ->
                    Text(
                        text = value.takeIf { labelState(it) == 0 }?.let { formatCurrency(it) } ?: "",
                        style = ChartLabelTextStyle.copy(color = ChartLabelColor),
                    )
                }
                dateValues.forEachIndexed { _, date ->
                    Text(
                        text = date,
                        textAlign = TextAlign.Center,
                        style = ChartLabelTextStyle.copy(color = ChartLabelColor),
                    )
                }
                Column(modifier = Modifier.fillMaxSize()) {
                    ValueBasedCubicBezierGraph(
                        valuePairs,
                        stepsValues,
                        graphAlignmentLines,
                        xAlignmentLines,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
        ) { measurables, constraints ->
            // Children: step labels, then date labels, then the graph itself.
            check(measurables.size == graphAlignmentLines.size + 1 + xAlignmentLines.size)
            val stepPlaceables = measurables.subList(0, numberOfSteps + 1).map {
                it.measure(constraints.copy(minWidth = 0, minHeight = 0))
            }
            // The end index is exclusive, so the last measurable, the graph, is left out.
            val datePlaceables = measurables.subList(numberOfSteps + 1, measurables.lastIndex).map {
                it.measure(constraints.copy(minWidth = 0, minHeight = 0))
            }
            val graphStart = stepPlaceables.maxOf { it.width } + labelSpacing
            // Half the widest date is kept free on the right so the last centred date label fits.
            val halfDateWidth = datePlaceables.maxOf { it.width } / 2
            val graphWidth = constraints.maxWidth - graphStart - halfDateWidth
            // Half a label height at the top lets the top step label be centred on the top line
            // without clipping.
            val graphTop = stepPlaceables.first().height / 2
            // Below the graph, room is kept for the spacing and the tallest date label.
            val graphHeight =
                constraints.maxHeight - graphTop - (labelSpacing + datePlaceables.maxOf { it.height })
            // Both minimums are 0 and both maximums are the computed sizes, which the graph fills
            // through its modifiers.
            val graphPlaceable = measurables.last().measure(constraints.copy(0, graphWidth, 0, graphHeight))
            layout(constraints.maxWidth, constraints.maxHeight) {
                graphPlaceable.place(graphStart, graphTop)
                // Right-align each step label and center it on its step line.
                stepPlaceables.forEachIndexed { index, placeable ->
                    val lineY = graphPlaceable[graphAlignmentLines[index]]
                    // Each label is right-aligned within a column as wide as the widest label.
                    val x = stepPlaceables.maxOf { it.width } - placeable.width
                    val y = lineY - placeable.height / 2
                    // Alignment lines are in the graph's own coordinates, so graphTop is added
                    // back.
                    placeable.placeRelative(x, stepPlaceables.first().height / 2 + y)
                }
                // Center each date label on its vertical line below the graph.
                datePlaceables.forEachIndexed { index, placeable ->
                    val lineX = graphPlaceable[xAlignmentLines[abs(index)]]
                    // lineX plus the widest label width plus labelSpacing equals lineX +
                    // graphStart, the same shift used to place the graph.
                    placeable.placeRelativeWithLayer(
                        lineX + stepPlaceables.maxOf { it.width } - placeable.width / 2 + labelSpacing,
                        graphHeight + graphTop + labelSpacing,
                    )
                }
            }
        }
    }
}

/**
 * A composable that displays a cubic Bezier graph based on the provided values and steps.
 *
 * @param values The list of graph values; the first component of each pair is drawn.
 * @param stepsValues The list of values for the background step lines on the graph.
 * @param stepAlignmentLines The alignment lines that receive the vertical positions of the step lines.
 * @param xAlignmentLines The alignment lines that receive the horizontal positions of the data points.
 * @param modifier Modifier to be applied to the graph.
 */
@Composable
fun ValueBasedCubicBezierGraph(
    values: List<Pair<Number, Any?>>,
    stepsValues: List<Number>,
    stepAlignmentLines: List<HorizontalAlignmentLine>,
    xAlignmentLines: List<VerticalAlignmentLine>,
    modifier: Modifier = Modifier,
) {
    // Index of the highest step
    val maxStepAlignmentIndex = remember { stepAlignmentLines.size - 1 }
    val maxStep = remember(stepsValues) { stepsValues.maxOfOrNull { it.toDouble() } }

    // Calculate the fractional steps for the steps alignment
    val graphAlignments = remember {
        buildList(maxStepAlignmentIndex + 1) {
            for (i in 0..maxStepAlignmentIndex) add(1f - i.toFloat().div(maxStepAlignmentIndex))
        }
    }

    // Normalize values based on the maximum step value
    val normalizedValues = remember(values, maxStep) {
        // The value is inverted because y grows downward: with a highest step of 200, a value of
        // 50 lands at 0.75 of the height. With no steps the divisor falls back to 1.
        values.map { 1f - it.first.toFloat() / (maxStep?.toFloat() ?: 1f) }
    }

    // Vertical positions of the step lines, provided as alignment lines
    val positionsWithPlaceholder = remember {
        // This is filled in during drawing and read by the layout below. Until the first draw both
        // lists are empty, and zip reports no alignment lines.
        mutableStateOf<List<Float>>(emptyList())
    }

    // Horizontal positions of the data points, provided as alignment lines
    val xPositionsWithPlaceholder = remember {
        mutableStateOf<List<Float>>(emptyList())
    }

    Layout(
        content = {
            Box {
                val linePath = remember(values) {
                    Path()
                }
                val fillPath = remember(values) {
                    Path()
                }
                val fillMaxRevealAlpha = remember {
                    mutableStateOf(false)
                }
                // This animates from 0 to 1 over 500 ms once the effect below sets the flag after
                // the first composition. It is the fraction of the line that has been revealed.
                val minimumAlpha by animateFloatAsState(
                    targetValue = if (fillMaxRevealAlpha.value) 1f else 0f,
                    animationSpec = tween(500),
                    label = "",
                )
                val pathMeasure = remember {
                    PathMeasure()
                }
                LaunchedEffect(Unit) {
                    fillMaxRevealAlpha.value = true
                }
                // The part of the line that is revealed so far.
                val revealedLinePath by remember(linePath) {
                    derivedStateOf {
                        val segment = Path()
                        pathMeasure.setPath(linePath, false)
                        // This keeps the part of the line from its start up to the revealed
                        // fraction.
                        pathMeasure.getSegment(0f, pathMeasure.length * minimumAlpha, segment)
                        segment
                    }
                }
                // The fill stays transparent until the line is fully revealed, then fades in over
                // 100 ms.
                val fillColor by animateColorAsState(
                    if (minimumAlpha >= 1f) ChartFillColor else ChartFillColor.copy(alpha = 0f),
                    tween(100),
                    label = "",
                )
                // The fill is drawn under the grid lines, and the line is drawn on top of both.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawRect(ChartBackgroundColor, Offset(0f, 0f), size)
                    // Build the line and the filled area below it.
                    linePath.reset()
                    fillPath.reset()
                    buildBezierPath(normalizedValues, linePath, fillPath)
                    positionsWithPlaceholder.value = graphAlignments.map { it * size.height }
                    drawPath(
                        path = fillPath,
                        color = fillColor,
                        style = Fill,
                    )

                    graphAlignments.forEach { value ->
                        drawLine(
                            color = ChartGridColor,
                            start = Offset(0f, size.height * value),
                            end = Offset(size.width, value * size.height),
                            strokeWidth = 1.dp.toPx(),
                        )
                    }

                    drawPath(
                        path = revealedLinePath,
                        color = ChartLineColor,
                        style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
                    )

                    // This is the same spacing buildBezierPath uses, so the x lines match the data
                    // points when there is one date per value.
                    val horizontalSteps =
                        if (xAlignmentLines.size > 1) size.width / (xAlignmentLines.size - 1) else 0f
                    xPositionsWithPlaceholder.value = xAlignmentLines.mapIndexed { index, _ ->
                        index * horizontalSteps
                    }
                }
            }
        },
        modifier = modifier,
    ) { measurables, constraints ->
        if (measurables.size == 1) {
            // Measure the child with the provided constraints
            val placeable = measurables[0].measure(constraints)
            val graphWidth = constraints.maxWidth
            val graphHeight = constraints.maxHeight

            layout(
                graphWidth,
                graphHeight,
                alignmentLines = stepAlignmentLines.zip(positionsWithPlaceholder.value)
                    .associate { it.first to it.second.roundToInt() } +
                    xAlignmentLines.zip(xPositionsWithPlaceholder.value)
                        .associate { it.first to it.second.roundToInt() },
            ) {
                // Place the measured child at (0, 0) position
                placeable.placeRelative(0, 0)
            }
        } else {
            // The content is always a single Box.
            error("Check failed.")
        }
    }
}
