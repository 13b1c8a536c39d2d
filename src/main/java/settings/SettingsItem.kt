/*
 * Pairs a settings row's label and icon with its tap action.
 */
package settings

import androidx.compose.ui.graphics.painter.Painter

data class SettingsItem(
    val title: String,
    val icon: Painter,
    val navigate: () -> Unit
)
