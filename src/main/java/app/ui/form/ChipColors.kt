package app.ui.form

import androidx.compose.ui.graphics.Color

/** A chip's colours: filled (background with content) and outlined (outline content over outline background). */
data class ChipColors(
    val backgroundColor: Color,
    val outlineBackgroundColor: Color,
    val contentColor: Color,
    val outlineContentColor: Color,
)
