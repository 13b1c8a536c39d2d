/*
 * Draws a filled circle of the given color whose diameter is size (10 dp by default).
 */
package ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ColoredDot(color: Color, size: Dp = 10.dp) {
    Box(
        Modifier.size(size)
            .clip(CircleShape)
            .background(color = color)
    )
}
