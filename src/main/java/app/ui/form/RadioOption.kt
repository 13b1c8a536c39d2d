/*
 * Sets how a choice looks. RadioOptionColors picks the selected or unselected side of each colour
 * pair from one flag. RadioOption holds an id, a label, text styles, colours and an optional icon.
 * By default textStyle is built from checkedStyle and uncheckedStyle, so a caller who passes
 * textStyle directly leaves those two unused by labelStyle.
 */
package app.ui.form

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import ui.theme.borderDefault
import ui.theme.neutral1
import ui.theme.primary1
import ui.theme.primary1Lightest
import ui.theme.textPrimary
import ui.typography.selectedTextStyle
import ui.typography.unselectedTextStyle

/** Background, border and content colours of a choice, selected or not. */
data class RadioOptionColors(
    val selectedBackground: Color = primary1Lightest,
    val unselectedBackground: Color = neutral1,
    val selectedBorder: Color = primary1,
    val unselectedBorder: Color = borderDefault,
    val selectedContent: Color = primary1,
    val unselectedContent: Color = textPrimary,
) {
    /**
     * Each of these three returns the selected colour when the flag is true, else the unselected
     * one.
     */
    fun background(selected: Boolean) = if (selected) selectedBackground else unselectedBackground
    fun border(selected: Boolean) = if (selected) selectedBorder else unselectedBorder
    fun content(selected: Boolean) = if (selected) selectedContent else unselectedContent
}

/** One choice of a radio group or chip row: its id, its label, and how it looks. */
data class RadioOption(
    val id: Int = 0,
    val label: String = "",
    val checkedStyle: TextStyle = selectedTextStyle(),
    val uncheckedStyle: TextStyle = unselectedTextStyle(),
    val textStyle: BooleanStateTextStyle = BooleanStateTextStyle(checkedStyle, uncheckedStyle),
    val colors: RadioOptionColors = RadioOptionColors(),
    val icon: ImageVector? = null,
) {
    /**
     * id stays 0, and the styles and colours keep their defaults.
     */
    constructor(icon: ImageVector, title: String) : this(label = title, icon = icon)

    /**
     * displayText, title and text all return label.
     */
    val displayText get() = label
    val title get() = label
    val text get() = label

    /**
     * The choice is made by textStyle.select. descriptionStyle returns the whole pair instead.
     */
    fun labelStyle(selected: Boolean) = textStyle.select(selected)
    fun descriptionStyle() = textStyle
}
