package app.ui.form

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One choice of an icon radio list (app.ui.radio): its icon and title, whether the icon sits left
 * of the title (full-width rows) or above it (tiles), and the key of what it stands for.
 */
data class FormIconItem(
    val icon: ImageVector?,
    val title: String,
    val isIconToLeft: Boolean = false,
    val key: String? = null,
)
