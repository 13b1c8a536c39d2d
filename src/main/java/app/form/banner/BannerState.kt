/*
 * Holds a banner's color, message, action and optional icon as one value.
 */
package app.form.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class BannerState(
    val color: Color,
    val text: String,
    val action: BannerAction,
    val icon: ImageVector?
)
