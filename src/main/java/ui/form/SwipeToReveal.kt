/*
 * Renders a row whose content slides sideways under a horizontal drag, uncovering a second piece
 * of content anchored at its right edge. The caller owns the state: each drag delta goes to
 * setOffsetX, the drawn position animates toward offsetX, and releasing the drag calls snapToEnd.
 * The revealed content fades in with the share of its width uncovered, and it reports its measured
 * width through updateContentWidth.
 */
package ui.form

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@Composable
fun SwipeToReveal(
    content: @Composable () -> Unit,
    revealedContent: @Composable () -> Unit,
    enabled: Boolean = true,
    offsetX: Float,
    setOffsetX: (Float) -> Unit,
    contentWidth: Float,
    updateContentWidth: (Float) -> Unit,
    snapToEnd: () -> Unit,
) {
    val animatedOffset = animateFloatAsState(
        targetValue = offsetX,
        label = ""
    )

    // Fraction of the revealed content's width that is currently uncovered
    val alpha = animateFloatAsState(
        targetValue = if (offsetX == 0f || contentWidth == 0f) 0f else -offsetX / contentWidth,
        label = ""
    )

    // When disabled, only the content is drawn, with no drag handling and no revealed layer.
    if (!enabled) {
        content()
        return
    }

    Box(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        // Example: an offsetX of -60 with a measured width of 120 gives an alpha of 0.5. At alpha
        // 0, the revealed layer is not composed at all.
        if (alpha.value != 0f) {
            Box(
                modifier = Modifier
                    .graphicsLayer(alpha = alpha.value)
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned { coordinates ->
                        updateContentWidth(coordinates.size.width.toFloat())
                    }
            ) {
                revealedContent()
            }
        }
        Box(
            modifier = Modifier
                .offset {
                    // The animated value is read inside the offset lambda, so it is applied at
                    // placement and rounded to whole pixels.
                    IntOffset(
                        animatedOffset.value.roundToInt(),
                        0
                    )
                }
                .pointerInput(Unit) {
                    detectHorizontalDragGestures(
                        onDragEnd = { snapToEnd() },
                        onHorizontalDrag = { change, dragAmount ->
                            // Only react to drags where the pointer actually moved
                            if (change.positionChange() != Offset.Zero) {
                                // This passes only the current event's delta, not a running total,
                                // so any accumulation happens in the caller. Consuming the change
                                // keeps other handlers from acting on it.
                                setOffsetX(dragAmount)
                                change.consume()
                            }
                        }
                    )
                }
        ) {
            content()
        }
    }
}
