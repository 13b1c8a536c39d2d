/*
 * Builds gradient brushes from the palette: two fixed horizontal brushes, an angled linear
 * gradient sized to a given box, five two-colour wrappers fixed at 60 degrees, and an object that
 * picks a wrapper by priority level. Each wrapper forwards height and width unchanged, so a brush
 * fits only the box size it was built for.
 */
package ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private val defaultBrush = Brush.horizontalGradient(
    colors = listOf(
        primary1,
        primary2
    )
)
/**
 * Without explicit bounds, the horizontal gradient spans the full drawing width with the first
 * colour at the left.
 */
val fallbackBrush: Brush = Brush.horizontalGradient(
    colors = listOf(
        gradientPurple,
        gradientPurpleDark
    )
)

/**
 * Linear gradient over a [width] x [height] box along [angleDegrees]; the start point is
 * where the angled line through the box center meets the box, the end point mirrors it.
 */
fun linearGradient(colors: List<Color>, height: Float, width: Float, angleDegrees: Float): Brush {
    // The radius is half the box diagonal, so the edge point can land outside the box and is
    // clamped onto it. y is flipped so that positive angles point up on screen. Example: width
    // 100, height 50 and 60 degrees give a radius of about 55.9, an edge point of (77.95, 73.41),
    // a start of (77.95, 0) and an end of (22.05, 50).
    val angleRadians = angleDegrees / 180f * PI
    val xLength = cos(angleRadians).toFloat()
    val yLength = sin(angleRadians).toFloat()

    val radius = sqrt(width.pow(2) + height.pow(2)) / 2f
    val edgePoint = Offset(width / 2f, height / 2f) + Offset(xLength * radius, yLength * radius)

    val xStart = minOf(edgePoint.x.coerceAtLeast(0f), width)
    val yStart = height - minOf(edgePoint.y.coerceAtLeast(0f), height)
    val start = Offset(xStart, yStart)
    return Brush.linearGradient(colors, start, Offset(width, height) - start)
}

fun linearGradient(height: Float, width: Float): Brush {
    return linearGradient(
        colors = listOf(
            primary1,
            primary1Dark
        ),
        height,
        width,
        60f
    )
}

fun mutedGradient(height: Float, width: Float): Brush {
    return linearGradient(
        colors = listOf(
            primary1Lighter,
            neutral10
        ),
        height,
        width,
        60f
    )
}

fun primary2Gradient(height: Float, width: Float): Brush {
    return linearGradient(
        colors = listOf(
            primary2Light,
            primary2
        ),
        height,
        width,
        60f
    )
}

fun secondary2Gradient(height: Float, width: Float): Brush {
    return linearGradient(
        colors = listOf(
            secondary2Light,
            secondary2
        ),
        height,
        width,
        60f
    )
}

fun secondary1Gradient(height: Float, width: Float): Brush {
    return linearGradient(
        colors = listOf(
            secondary1,
            secondary1Dark
        ),
        height,
        width,
        60f
    )
}

/** The gradients by what they mark, from most urgent to received. */
object Gradients {
    /**
     * Each level reuses one wrapper, so its look follows that wrapper's colours. mediumGradient
     * uses the primary1 and primary1Dark pair.
     */
    fun urgentGradient(height: Float, width: Float) = secondary1Gradient(height, width)
    fun highGradient(height: Float, width: Float) = secondary2Gradient(height, width)
    fun mediumGradient(height: Float, width: Float) = linearGradient(height, width)
    fun lowGradient(height: Float, width: Float) = mutedGradient(height, width)
    fun receivedGradient(height: Float, width: Float) = primary2Gradient(height, width)
}
