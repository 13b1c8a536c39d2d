package app.listing

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a sort option with a title, the function that sorts the list, and an icon.
 */
data class ListSort<T>(
    val title: String,
    val sortList: List<T>.() -> List<T>,
    val icon: ImageVector?
)
