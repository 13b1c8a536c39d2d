/*
 * Picks between two text styles by a selected flag; the defaults come from selectedTextStyle and
 * unselectedTextStyle.
 */
package app.ui.form

import androidx.compose.ui.text.TextStyle
import ui.typography.selectedTextStyle
import ui.typography.unselectedTextStyle

data class BooleanStateTextStyle(
    private val trueStyle: TextStyle = selectedTextStyle(),
    private val falseStyle: TextStyle = unselectedTextStyle()
) {
    fun select(selected: Boolean) = if (selected) trueStyle else falseStyle
    /**
     * Returns the whole TextStyle, exactly as style and select do, not just a color.
     */
    fun colorFor(selected: Boolean) = select(selected)
    fun style(selected: Boolean) = select(selected)
}
