/*
 * Rotates composed content back and forth, then settles it at zero degrees. Shake keeps the angle
 * in remembered state: an effect-launched coroutine writes it through setOffset and writeOffset,
 * and the Box reads it through readOffset, so each animation frame recomposes the rotation.
 * ShakeIf chooses between shaking and plain content.
 */
package app.animation.shake

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

import kotlinx.coroutines.launch

@Composable
fun Shake(
    amplitude: Float = 15f,
    count: Int = 3,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    var offsetState = remember { mutableStateOf(1f) }
    // Key true runs the sequence once each time Shake enters composition; with the defaults, three
    // cycles give six spring legs between -15 and 15 degrees, then one leg back to 0.
    LaunchedEffect(true) {
        scope.launch {
            repeat(count) {
                val animationSpec = SpringSpec<Float>()
                // swing from -amplitude to amplitude
                animate(-amplitude, amplitude, animationSpec = animationSpec) { value, _ -> setOffset(offsetState, value) }
                // and back from amplitude to -amplitude
                animate(amplitude, -amplitude, animationSpec = animationSpec) { value, _ -> setOffset(offsetState, value) }
            }
            // settle back to rest
            animate(-amplitude, 0f) { value, _ -> setOffset(offsetState, value) }
        }
    }
    Box(modifier = Modifier.rotate(readOffset(offsetState)),
        content = { content() }
    )
}

private fun readOffset(state: MutableState<Float>): Float = state.value
private fun writeOffset(state: MutableState<Float>, value: Float) {
    state.value = value
}

@Composable
fun ShakeIf(visible: Boolean,
            amplitude: Float = 15f,
            count: Int = 3,
            content: @Composable () -> Unit) {
    // Turning visible on adds Shake with fresh state, which restarts the shake; turning it off
    // removes Shake and shows the content unrotated.
    if(visible) {
        Shake(
            amplitude, count,
            content = {content()}
        )
    } else {
        content()
    }

}

/**
 * Each animate callback above passes its frame value here.
 */
fun setOffset(state: MutableState<Float>, value: Float) {
    writeOffset(state, value)
}
