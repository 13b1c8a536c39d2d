/*
 * Measures single-line text widths in dp with Compose's TextMeasurer, and offers a composable that
 * remembers the widest of several strings.
 */
package app.format

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

fun Density.measureTextWidthDp(
    text: String,
    style: TextStyle,
    textMeasurer: TextMeasurer
): Dp {
    // The width is measured in pixels on one line, then converted with this density.
    return textMeasurer.measure(text, style, maxLines = 1).size.width.toDp()
}

/**
 * Find the max dp width out of the given texts, measured on a single line
 */
@Composable
fun rememberMaxTextWidth(texts: List<String>, style: TextStyle): Dp {
    val density: Density = LocalDensity.current
    val textMeasurer: TextMeasurer = rememberTextMeasurer()

    // remember has no keys, so the width is computed on first composition and kept across
    // recompositions; maxOf throws on an empty list.
    return remember {
        texts.maxOf {
            density.measureTextWidthDp(it, style, textMeasurer)
        }
    }
}
