/*
 * Draws pie and donut charts from PieGraphData and maps taps back to slices. DonutChart turns
 * segment values into percentages, then into running start angles and start-end pairs. It draws
 * each pair as a stroked arc on a Canvas. A tap becomes an angle through angleFromCenter and is
 * matched against the same pairs with isAngleWithin. FlatPieChart wraps DonutChart, turns a repeat
 * tap into a deselection and shows the selected segment, or the total, in the centre, while
 * PieChart stacks one rotated progress ring per segment over a background ring.
 */
package app.chart

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cashflow.RoundedCircularProgressIndicator
import kotlinx.coroutines.delay
import ui.theme.ColorTokens
import ui.typography.FontTokens
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.min

/**
 * Default stroke width, gap and selected-slice inset, converted to pixels with the current density
 * in DonutChart.
 */
private val defaultThickness = 20.dp
private val defaultGap = 5.dp
private val defaultInset = 10.dp

@Composable
fun DonutChart(
    inputValues : PieGraphData,
    modifier: Modifier = Modifier,
    selectedSlice: Int? = null,
    onSliceSelected: (Int) -> Unit = {},
    sliceThickness: Dp = defaultThickness,
    gapBetweenSlices: Dp = defaultGap,
    insetOfSelectedSlice: Dp = defaultInset
) {
    // Saved across recreation, and animateFloatAsState starts at its first target, so a recreated
    // chart appears fully drawn without replaying the animation.
    var loaded by rememberSaveable { mutableStateOf(false) }


    // Scales both each slice's start angle and its sweep below, so slices grow out from 0 degrees
    // into place over one second once loaded turns true.
    val rotation by animateFloatAsState(
        targetValue = if (loaded) 1f else 0.01f,
        animationSpec = tween(1000),
        label = "Rotation percentage",
    )
    // Recomputed only when inputValues changes; e.g. values 1, 1 and 2 give 25, 25 and 50, and
    // all-zero values divide by a zero sum and give NaN.
    val normalizedPercentages = remember(inputValues) {
        inputValues.segments.map { it.value.toFloat() }.normalizePercentages()
    }
    // The example's 25, 25 and 50 become 90, 90 and 180 degrees.
    val sliceDegrees = remember(normalizedPercentages) {
        normalizedPercentages.map { 360 * it / 100 }
    }
    // Running start angles wrapped below 360: with start 0 the example gives [0, 90, 180, 0], one
    // more entry than there are segments.
    val degreesSections = remember(sliceDegrees) {
        sliceDegrees.fold(listOf(inputValues.start)) { startDegrees, next ->
            startDegrees + listOf((next + startDegrees.last()) % 360f)
        }
    }
    // Adjacent pairs give one (start, end) pair per segment, here (0, 90), (90, 180) and (180, 0);
    // a lone segment gives (start, start).
    val slices: List<Pair<Float, Float>> = remember(degreesSections) {
        degreesSections.windowed(2, 1) {
            it[0] to (it.getOrNull(1) ?: inputValues.start)
        }
    }

    val density = LocalDensity.current
    val sliceThicknessPx = with(density) { sliceThickness.toPx() }
    val gapBetweenSlicesPx = with(density) { gapBetweenSlices.toPx() }
    val insetOfSelectedSlicePx = with(density) { insetOfSelectedSlice.toPx() }
    // A stroke is centred on its arc, so a selected slice widens by half the inset inward and half
    // outward.
    val selectedSliceThicknessPx = sliceThicknessPx + insetOfSelectedSlicePx

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Whole pixels of the smaller side, so the chart is a square that fits the available
        // space.
        val minSize = min(constraints.maxWidth, constraints.maxHeight)
        val radius = minSize.toFloat()
        // The gap scales with the square; e.g. a 10 px gap on 400 px gives 40, so arcs sit in a
        // 360 px square offset 20 px on each side, leaving room for the stroke.
        val sweepBorderWidth = gapBetweenSlicesPx * radius / 100f
        val sweepSize = Size(radius - sweepBorderWidth, radius - sweepBorderWidth)
        val canvasSize = with(density) { minSize.toDp() }
        Canvas(
            Modifier
                .size(canvasSize)
                .pointerInput(inputValues, onSliceSelected) {
                    // Distance from the centre isn't checked, so any tap inside the square picks a
                    // slice by angle alone, and the first slice containing that angle wins.
                    detectTapGestures { pos ->
                        val angle = angleFromCenter(minSize.toFloat(), minSize.toFloat(), pos.x, pos.y, 360f)
                        slices.forEachIndexed { index, (startAngle, endAngle) ->
                            val normalizedStart = startAngle % 360
                            val normalizedEnd = endAngle % 360

                            // isAngleWithin is false for a zero-length arc, so the second test
                            // lets a slice covering the whole circle, where start equals end,
                            // catch every tap while empty slices stay unselectable.
                            if (isAngleWithin(angle, normalizedStart, normalizedEnd) ||
                                (normalizedStart == normalizedEnd && sliceDegrees[index] > 0f)
                            ) {
                                onSliceSelected(index)
                                return@detectTapGestures
                            }
                        }
                    }
                }
        ) {
            slices.forEachIndexed { index, startAndEnd ->
                val (start, end) = startAndEnd
                val color = inputValues.segments[index].color
                // e.g. halfway through the animation a slice starting at 180 is drawn from 90.
                val sideDegree =
                    (start * rotation) % 360f
                // Each slice sweeps its own share of the turn, so a single slice fills the ring
                val sweep =
                    sliceDegrees[index] * rotation
                val thickness =
                    if (selectedSlice == null || selectedSlice != index) sliceThicknessPx else selectedSliceThicknessPx
                drawArc(
                    color = color,
                    startAngle = sideDegree,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = Offset(sweepBorderWidth / 2, sweepBorderWidth / 2),
                    size = sweepSize,
                    style = Stroke(width = thickness)
                )
            }
        }
    }

    // Keyed on Unit, so it runs once on entering composition; for one second the slices stay at
    // almost nothing before the tween starts.
    LaunchedEffect(Unit) {
        delay(1e3.toLong())
        loaded = true
    }
}

@Composable
fun FlatPieChart(
    data: PieGraphData,
    modifier: Modifier = Modifier,
    selectedSlice: Int? = null,
    onSliceSelected: (Int?) -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // A tap on the slice already selected reports null, clearing the selection; any other tap
        // reports that slice's index.
        val handleSelectedSlice: (Int) -> Unit = {
            if (selectedSlice == null || it != selectedSlice) {
                onSliceSelected(it)
            } else {
                onSliceSelected(null)
            }
        }
        DonutChart(
            inputValues = data,
            selectedSlice = selectedSlice,
            onSliceSelected = handleSelectedSlice,
            sliceThickness = data.thickness,
            insetOfSelectedSlice = 10.dp,
        )

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An index outside the segments falls back to the TOTAL label, as with no selection.
            val selectedCategory = if (selectedSlice != null)
                data.segments.getOrNull(selectedSlice)?.name?.uppercase() ?: "TOTAL"
            else "TOTAL"
            val categoryTextStyle = FontTokens.title()

            Text(
                text = selectedCategory,
                color = ColorTokens.textPrimary(),
                style = categoryTextStyle,
            )

            val totalAmount = remember(data) { data.totalValue }
            // Same fallback as the label: no selection or a missing index shows the total.
            val selectedAmount =
                if (selectedSlice != null) data.segments.getOrNull(selectedSlice)?.value ?: totalAmount
                else totalAmount
            val amountText = data.valueFormatter(selectedAmount)
            val amountTextStyle = FontTokens.body()

            Text(
                text = amountText,
                color = ColorTokens.textSecondary(),
                style = amountTextStyle
            )
        }
    }
}

@Composable
fun PieChart(
    data: PieGraphData,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.aspectRatio(1f),
    ) {
        val total = data.totalValue
        // Start angle in degrees, advanced by each drawn segment's share of 360.
        var partialStart = data.start
        // Full ring in the background colour, visible wherever the segments haven't grown yet.
        CircularProgressIndicator(
            progress = 1f,
            color = data.backgroundColor,
            strokeWidth = data.thickness,
            modifier = Modifier.fillMaxWidth(),
        )

        var loaded by rememberSaveable { mutableStateOf(false) }
        // The low stiffness makes the spring from 0 to 1 slow enough for segments to visibly
        // unfold.
        val progressFloat by animateFloatAsState(
            targetValue = if (loaded) 1f else 0f,
            animationSpec = spring(
                stiffness = 50f,
            ),
            label = "Loading expense widget"
        )
        data.segments.forEach {

            // A zero total would divide by zero, so then no segment is drawn and only the
            // background ring shows.
            if (total.toFloat() == 0f) return@forEach
            val percentage = it.value.toFloat() / total.toFloat()
            if (percentage.isNaN()) return@forEach

            // e.g. a segment worth a quarter draws one eighth of the ring at progress 0.5.
            val percentageProgress = (progressFloat * percentage)
            // The rotation moves from data.start toward the segment's own start as progress rises,
            // so segments fan out from a common start.
            RoundedCircularProgressIndicator(
                progress = percentageProgress,
                color = it.color,
                modifier = Modifier.fillMaxWidth().rotate(data.start + (partialStart - data.start) * progressFloat),
                strokeWidth = data.thickness,
            )

            partialStart += percentage * 360f
        }
        // Keyed on null, so it runs once per entry into composition.
        LaunchedEffect(null) {
            delay(1e3.toLong())
            loaded = true
        }
    }
}

/** Whether [angle] lies on the arc running clockwise from [start] to [end], all in degrees. */
fun isAngleWithin(angle: Float, start: Float, end: Float): Boolean {
    // Both differences are wrapped once into 0 to 360, so start counts as inside and end doesn't;
    // e.g. for start 270 and end 90 the sweep is 180, angle 0 gives offset 90 and is inside, while
    // angle 180 gives 270 and is outside.
    val sweep = end - start
    val offset = angle - start
    return (if (offset < 0f) offset + 360f else offset) < (if (sweep < 0f) sweep + 360f else sweep)
}

/** Scales the values so that together they make up 100. */
fun List<Float>.normalizePercentages(): List<Float> =
    map { it * 100 / sum() }

/**
 * Angle in degrees of ([x], [y]) around the centre of a [width] by [height] area,
 * clockwise from the positive x axis; negative angles are shifted by [fullCircle].
 */
fun angleFromCenter(width: Float, height: Float, x: Float, y: Float, fullCircle: Float): Float {
    // Adding PI / 2 and subtracting 90 degrees cancel, leaving atan2 in degrees from -180 to 180;
    // with y growing downward, 90 is straight below the centre, the same clockwise-from-3-o'clock
    // convention drawArc uses.
    val angle = Math.toDegrees(
        atan2((y - height * 0.5f).toDouble(), (x - width * 0.5f).toDouble()) + PI / 2
    ).toFloat() - 90f
    // e.g. a tap straight above the centre gives -90, returned as 270.
    return if (angle < 0f) angle + fullCircle else angle
}
