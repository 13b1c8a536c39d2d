/*
 * Draws the filled Material Close icon with content description "Close", which accessibility
 * services read aloud.
 */
package app.ui.listings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val ListingsListPageCloseIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, "Close")
}
