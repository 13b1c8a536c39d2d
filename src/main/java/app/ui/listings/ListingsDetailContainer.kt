/*
 * Wraps caller content in a column with 6dp rounded corners, the container background colour and
 * 20dp inner padding, stacking children from the top start.
 */
package app.ui.listings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ui.theme.ContainerBackground

@Composable
fun ListingsDetailContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping before background makes the colour follow the rounded corners, and padding after
    // background keeps the 20dp inset inside the coloured area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(ContainerBackground)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}
