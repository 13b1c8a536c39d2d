/*
 * Renders the fixed "View in browser" label as Material 3 text with default styling.
 */
package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ViewInBrowserTextLambda: @Composable () -> Unit = {
    Text("View in browser")
}
