/*
 * Draws a single filled pill shape in the given color, its height scaled from a raw float.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CalendarIndicator(
    height: Float,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Padding comes before clip and background, so the 1.dp side gaps stay unpainted; height is
    // divided by 12, so 60f gives 5.dp.
    Box(
        modifier = modifier
            .padding(horizontal = 1.dp)
            .clip(CircleShape)
            .background(color)
            .height(Dp(height / 12))
    )
}
