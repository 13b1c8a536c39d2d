/*
 * Renders a fixed note that a listing may take up to 24 hours to appear, in the secondary text
 * color and EstimateFontMedium style.
 */
package app.ui.listings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import ui.typography.EstimateFontMedium

/**
 * Applies 11 dp of padding on every side through the Modifier; the color local only aliases
 * ColorTokens.secondaryText.
 */
internal val SyndicationNoteLambda: @Composable () -> Unit = {
    val ColorSyndicationNote = ColorTokens.secondaryText
    Text(
        "Please note that it may take up to 24 hours for your listing to appear.",
        Modifier.padding(11.dp),
        color = ColorSyndicationNote,
        style = EstimateFontMedium
    )
}
