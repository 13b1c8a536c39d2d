/*
 * Shows a tooltip directly beneath an anchor without opening a popup window. The anchor's measured
 * pixel height is kept in state, and the outer box is sized to exactly that height, so the
 * surrounding layout reserves room only for the anchor. The tooltip box is pushed down by the same
 * height, and the unbounded wrapContentHeight lets it draw past the outer box's bottom edge.
 */
package app.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@Composable
fun CustomNonPopupTooltip(
    tooltipContent: @Composable () -> Unit,
    anchorContent: @Composable () -> Unit
) {
    // Starts at 0, so on the first frame the tooltip has no offset; onGloballyPositioned then
    // stores the real height, which recomposes the box with the correct offset.
    var anchorHeight by remember { mutableIntStateOf(0) }

    // Takes only the anchor's height; the tooltip is drawn below it without affecting layout
    Box(
        modifier = Modifier
            .zIndex(1f)
            .height(LocalDensity.current.run { anchorHeight.toDp() })
            .wrapContentHeight(align = Alignment.Top, unbounded = true)
    ) {
        Box(
            modifier = Modifier
                .onGloballyPositioned {
                    // This is in pixels; each use converts it to dp with the current density.
                    anchorHeight = it.size.height
                }
        ) {
            anchorContent()
        }

        Box(
            modifier = Modifier
                .offset(x = 0.dp, y = LocalDensity.current.run { anchorHeight.toDp() })
                .zIndex(1f)
        ) {
            tooltipContent()
        }
    }
}
