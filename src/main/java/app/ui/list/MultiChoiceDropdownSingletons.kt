/*
 * Holds two icon lambdas that are built once when the object initializes, so every reference gets
 * the same instance.
 */
package app.ui.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ui.theme.IconTint

internal object MultiChoiceDropdownSingletons {
    val closeButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close", tint = IconTint)
    }

    /**
     * No tint is passed, so Icon applies its default tint here, unlike the close icon.
     */
    val searchLabelContent: @Composable () -> Unit = {
        Icon(Icons.Default.Search, "Search")
    }
}
