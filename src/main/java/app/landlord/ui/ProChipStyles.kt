package app.landlord.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import ui.typography.AppTypography

/** The colour of the text on the "Pro only" and "Paused" chips. */
object FigmaColors {
    val warm100 = Color(0xFF2D2A26)
}

/** The chips' text style and its no-shadow override. */
object AppStyles {
    val stepTitleDark = AppTypography.titleStyle()
    val noShadow = Shadow.None
}
