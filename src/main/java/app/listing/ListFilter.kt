package app.listing

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a filter option with a title, the filter it applies, an optional icon, and visibility/enabled states.
 */
data class ListFilter<T, V>(
    val title: String,
    val filterItem: (T, V) -> Boolean,
    val icon: ImageVector?,
    var visible: Boolean = true,
    var enabled: Boolean = true
)
