/*
 * Draws the default Material vertical three-dot icon, with content description "More" for
 * accessibility services.
 */
package app.ui.listings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val MoreIconLambda: @Composable () -> Unit = {
    Icon(Icons.Default.MoreVert, "More")
}
