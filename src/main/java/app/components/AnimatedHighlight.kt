/*
 * Scales its content up and down in a loop while highlighted, and renders it unchanged otherwise.
 */
package app.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

/** Gently pulses its content while [highlight] is true; shows it still otherwise. */
@Composable
fun AnimatedHighlight(highlight: Boolean, content: @Composable () -> Unit) {
    // This returns before the transition is created, so turning highlight on starts a fresh pulse
    // from scale 1.
    if (!highlight) {
        content()
        return
    }
    // The scale runs from 1 to 1.15 over 600 ms, then reverses, and repeats indefinitely.
    val scale = rememberInfiniteTransition(label = "highlight").animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "highlightScale"
    )
    Box(Modifier.scale(scale.value)) { content() }
}
