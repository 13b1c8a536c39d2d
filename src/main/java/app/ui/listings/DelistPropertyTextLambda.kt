/*
 * Renders the fixed "De-list property" label as Material 3 text with default styling.
 */
package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val DelistPropertyTextLambda: @Composable () -> Unit = {
    Text("De-list property")
}
