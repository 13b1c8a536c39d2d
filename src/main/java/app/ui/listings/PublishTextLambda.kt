/*
 * Renders the fixed "Publish" label as Material 3 text with default styling.
 */
package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val PublishTextLambda: @Composable () -> Unit = {
    Text("Publish")
}
