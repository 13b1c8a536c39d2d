/*
 * Carries an error popup's title, optional content, dismiss label and icon, which defaults to the
 * warning icon.
 */
package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

data class ErrorPopup(
    val title: String,
    val content: String?,
    val dismissAction: String,
    val icon: ImageVector = Icons.Default.Warning
)
