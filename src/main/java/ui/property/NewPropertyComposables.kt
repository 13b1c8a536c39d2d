package ui.property

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import ui.theme.ColorTokens

/**
 * The shared composable lambdas of NewPropertyActivity, built once with the object and reused by
 * every composition.
 */
object NewPropertyComposables {
    // Back arrow icon with "Back" as its accessibility description, tinted with the shared icon
    // colour.
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "Back", tint = ColorTokens.iconColor())
    }

    // Same as the back icon, but with the close glyph and "Close" as the description.
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close", tint = ColorTokens.iconColor())
    }

    // Emits no UI.
    val placeholder: @Composable () -> Unit = {}
}
