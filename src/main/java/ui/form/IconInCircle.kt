/*
 * Draws a painter icon centred in a flat circular surface with a filled background; the caller's
 * modifier sets the circle's size, while the icon keeps its own fixed size and tint.
 */
package ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens

@Composable
fun IconInCircle(
    icon: Painter,
    backgroundColor: Color = ColorTokens.iconCircleBackground,
    iconTint: Color = ColorTokens.iconCircleTint,
    iconSize: Dp = 16.dp,
    modifier: Modifier = Modifier,
) {
    // The circle shape clips the Box background below, so the fill shows as a disc rather than a
    // square.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        elevation = 0.dp,
    ) {
        // fillMaxSize lets the colour cover the whole circle, and centring places the smaller icon
        // in its middle.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(backgroundColor),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false,
        ) {
            Icon(
                painter = icon,
                contentDescription = "Icon",
                modifier =
                    Modifier
                        .size(iconSize),
                tint = iconTint,
            )
        }
    }
}
