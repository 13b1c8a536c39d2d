/*
 * Draws a full-width white card with large rounded corners and no elevation, laying out an
 * optional colored top strip, a fixed gap and then the caller's content in one column.
 */
package ui.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TopStatusSurface(color: Color?, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = Color.White,
        elevation = 0.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // Colored strip along the top edge, shown only when a color is given
            if (color != null) {
                Divider(modifier = Modifier.fillMaxWidth().height(4.dp), color = color)
            }
            // The 16 dp gap is added whether or not a strip is shown, so content starts 20 dp down
            // with a color and 16 dp down without.
            Spacer(modifier = Modifier.height(16.dp))
            content()
        }
    }
}
