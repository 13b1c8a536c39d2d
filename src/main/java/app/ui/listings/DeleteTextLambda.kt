/*
 * Renders the fixed label "Delete" as Material 3 text in the destructive color token.
 */
package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.theme.ColorTokens

internal val DeleteTextLambda: @Composable () -> Unit = {
    Text("Delete", color = ColorTokens.destructive)
}
