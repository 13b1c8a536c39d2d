/*
 * Draws a tooltip bubble: a small upward-pointing triangle above a rounded, clickable body, both
 * filled with the same tooltip background color. The arrow is inset 12 dp from the start edge, so
 * it sits near the left of whatever the bubble is placed under. Size changes to the content
 * animate.
 */
package app.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens

@Composable
fun CustomTooltip(
    content: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // IntrinsicSize.Max makes the column as wide as its widest child, so the arrow and the body
    // share the content's width.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max).animateContentSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // Arrow of the tooltip
        Box(
            modifier = Modifier
                .padding(PaddingValues(start = 12.dp))
                .background(
                    color = ColorTokens.tooltipBackground,
                    shape = TriangleShape()
                )
                .width(20.dp)
                .height(10.dp)
        )

        // Only the body reacts to clicks, not the arrow. The padding comes after clickable, so the
        // 12 dp margin counts as part of the touch area.
        Box(
            modifier = Modifier
                .animateContentSize()
                .background(
                    color = ColorTokens.tooltipBackground,
                    shape = RoundedCornerShape(6.dp)
                )
                .clickable { onClick() }
                .padding(12.dp)
        ) {
            content()
        }
    }
}
