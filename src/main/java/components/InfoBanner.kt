/*
 * Draws a full-width surface tinted with the lightest primary shade and cut to the theme's medium
 * shape. Inside it, a column holds the title in the bold body style above the body text in the
 * plain body style.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.theme.primary1Lightest
import ui.typography.bodyTextStyle

/** A tinted box explaining a choice: its title in bold over the text. */
@Composable
fun InfoBanner(title: String, body: String) {
    Surface(Modifier.fillMaxWidth(), color = primary1Lightest, shape = androidx.compose.material.MaterialTheme.shapes.medium) {
        // The 16 dp padding is applied inside the surface, so the tint reaches the edges while the
        // text stays inset; 8 dp separates the title from the body.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = bodyTextStyle.copy(fontWeight = FontWeight.Bold))
            Text(body, style = bodyTextStyle)
        }
    }
}
