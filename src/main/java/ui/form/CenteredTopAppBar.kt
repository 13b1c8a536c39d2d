/*
 * Lays out a 56 dp bar on a Material surface. Its three slots are stacked in one Box, aligned to
 * the start, the centre and the end. Because of this, the title is centred on the whole bar width,
 * whatever the widths of the icons.
 */
package ui.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A top bar with the navigation slot at the start, the title slot centred and the actions at the end. */
@Composable
fun CenteredTopAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actionsIcon: @Composable () -> Unit = {},
    titleContent: @Composable () -> Unit = {},
    containerColor: Color,
    contentColor: Color,
    elevation: Dp = 0.dp
) {
    Surface(modifier = modifier, color = containerColor, contentColor = contentColor, elevation = elevation) {
        // Provides contentColor as LocalContentColor inside the surface, so icons and text in the
        // slots draw in it.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // The 8 dp horizontal padding insets only the start and end slots from the edges.
            Box(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp)) {
                Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) { navigationIcon() }
                // The rows overlap in the Box, so the icons do not push a long title aside, and it
                // can draw under them.
                Row(Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically) { titleContent() }
                Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) { actionsIcon() }
            }
        }
    }
}
