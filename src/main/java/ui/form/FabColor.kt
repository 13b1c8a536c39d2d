/*
 * Pairs a floating action button's background colour with its icon colour.
 */
package ui.form

import androidx.compose.ui.graphics.Color

data class FabColor(
    val backgroundColor: Color,
    val iconColor: Color
)
