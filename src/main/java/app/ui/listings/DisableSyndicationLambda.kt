/*
 * Renders the fixed "Disable syndication" label as Material 3 text tinted with the destructive
 * color token.
 */
package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.theme.ColorTokens

internal val DisableSyndicationLambda: @Composable () -> Unit = {
    Text("Disable syndication", color = ColorTokens.destructive)
}
