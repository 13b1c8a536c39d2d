package styles

import androidx.compose.ui.text.font.FontWeight
import ui.theme.neutral1
import ui.theme.neutral9
import ui.typography.AppTypography

/** Text styles of bars, fields, banners and status titles, built on [AppTypography]. */
object TextStyles {
    val body = AppTypography.body
    fun getDefault() = body
    fun bodySmall() = AppTypography.caption
    fun fieldText() = AppTypography.bodyLarge
    fun labelStyle() = AppTypography.labelStyle()
    fun titleStyle() = AppTypography.titleStyle()
    fun subtitle() = AppTypography.body.copy(color = neutral9)
    fun topAppBarText() = AppTypography.titleStyle()
    fun statusTitleStyle() = AppTypography.titleSmall()
    fun bannerTextStyle() = AppTypography.body.copy(color = neutral1)
    fun bannerActionStyle() = AppTypography.buttonTextStyle().copy(color = neutral1, fontWeight = FontWeight.Bold)
}
