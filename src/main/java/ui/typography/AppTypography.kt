/*
 * Builds every style on one helper that fixes the sans-serif family and the body colour and takes
 * a size and weight; heading styles swap the colour with copy. Properties are built once, while
 * functions build a new TextStyle on each call. Several functions are plain aliases of others.
 */
package ui.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ui.theme.neutral9
import ui.theme.textBody
import ui.theme.textHeading

/** The app's text styles: sans-serif, heading colour for titles, body colour for text. */
object AppTypography {
    /**
     * Weight defaults to Normal, so style(14) gives 14 sp body text at normal weight.
     */
    private fun style(size: Int, weight: FontWeight = FontWeight.Normal) =
        TextStyle(fontFamily = FontFamily.SansSerif, fontSize = size.sp, fontWeight = weight, color = textBody)

    val body = style(14); fun body() = body
    val bodyLarge = style(16)
    val caption = style(12).copy(color = neutral9)
    val amount = style(16, FontWeight.SemiBold)
    /**
     * Same 16 sp SemiBold as amount but in the heading colour; titleStyle() is the 18 sp variant.
     */
    val titleMedium = style(16, FontWeight.SemiBold).copy(color = textHeading)
    fun inter() = body
    fun title() = style(20, FontWeight.Bold).copy(color = textHeading)
    fun titleStyle() = style(18, FontWeight.SemiBold).copy(color = textHeading)
    fun titleTextStyle() = titleStyle()
    fun titleSmall() = style(14, FontWeight.SemiBold).copy(color = textHeading)
    fun headerStyle() = style(18, FontWeight.Bold).copy(color = textHeading)
    fun sectionTitle() = style(16, FontWeight.SemiBold).copy(color = textHeading)
    fun sectionHeader() = sectionTitle()
    fun labelStyle() = style(14, FontWeight.Medium)
    fun fieldLabel() = style(12, FontWeight.Medium)
    fun secondaryLabelStyle() = style(12).copy(color = neutral9)
    fun valueTextStyle() = style(14, FontWeight.SemiBold)
    fun buttonTextStyle() = style(14, FontWeight.SemiBold)
    fun itemTitle() = style(14, FontWeight.SemiBold)
    /**
     * Returns the same instance as amount.
     */
    fun itemAmount() = amount
    fun chipLabel() = style(12, FontWeight.Medium)
}
