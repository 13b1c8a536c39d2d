package ui.form

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.form.RadioOption

@Composable
fun Chip(modifier: Modifier = Modifier, leadingIcon: Painter? = null, trailingIcon: Painter? = null, option: RadioOption = RadioOption(0, ""), selected: Boolean = false, shape: Shape = CircleShape, content: @Composable () -> Unit = { }, padding: PaddingValues = PaddingValues(16.dp, 8.dp), onSelected : (RadioOption) -> Unit = { }, onUnselected : (RadioOption) -> Unit = { }, iconSize: Dp? = null) {
    /* A Material-styled Chip composable that supports both leading and trailing icons,
     * selection state, custom theming, and interactive behavior. The chip's appearance
     * adapts based on its selection state, with different colors for selected and
     * unselected states.
     *
     * The chip can display text, a leading icon, and a trailing icon, with configurable
     * padding and styling for each element. It uses a toggleable approach, allowing
     * click-based selection that triggers callbacks for both selection and deselection.
     *
     * @param modifier The [Modifier] to be applied to the chip container
     * @param leadingIcon An optional [Painter] for an icon to be displayed at the start of the chip
     * @param trailingIcon An optional [Painter] for an icon to be displayed at the end of the chip
     * @param option The [RadioOption] containing label text, styling, and colors for the chip
     * @param selected Whether the chip is currently in the selected state
     * @param shape The shape of the chip container, defaults to CircleShape
     * @param content The composable content to be rendered as the leading icon's badge
     * @param padding The padding values for the chip's inner content
     * @param onSelected Callback invoked when the chip is selected
     * @param onUnselected Callback invoked when the chip is unselected
     * @param iconSize The size of both leading and trailing icons, if present
     */
    val shapeSafe = shape
    // The background, border and content colors are all looked up from selected on each
    // recomposition, so a change in selected restyles the whole chip.
    val colors = option.colors
    val selectedColor = colors.background(selected)
    val borderColor = colors.border(selected)

    // The 1.dp border is drawn in both states. Only its color follows selected.
    Surface(
        modifier = modifier,
        shape = shapeSafe,
        color = selectedColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // The chip keeps no state of its own. toggleable reports the negation of selected, so the
        // caller must feed the new value back in, or the chip keeps its old look. Because padding
        // comes after toggleable, the padded area also takes clicks.
        Row(modifier = Modifier
                .toggleable(selected, onValueChange = { checked ->
                    if (checked) onSelected(option) else onUnselected(option)
                })
                .padding(padding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
            leadingIcon?.let {
                // content is drawn as the badge of the leading icon, so it only appears when
                // leadingIcon is not null. The default empty lambda draws nothing.
                BadgedBox(badge = { content() }) {
                    // A null iconSize adds no size modifier, so Icon keeps its own default size.
                    // The same rule applies to the trailing icon.
                    Icon(
                        painter = it,
                        contentDescription = "Chip icon",
                        modifier = Modifier.then(iconSize?.let { size -> Modifier.size(size) } ?: Modifier),
                        tint = option.colors.content(selected)
                    )
                }
            }
            // An empty label is skipped so that spacedBy adds no 8.dp gap for an empty Text beside
            // the icons.
            if (option.label != "") Text(text = option.label, color = option.colors.content(selected), style = option.labelStyle(selected))
            trailingIcon?.let {
                Icon(
                    painter = it,
                    contentDescription = "Chip trailing icon",
                    modifier = Modifier.then(iconSize?.let { size -> Modifier.size(size) } ?: Modifier),
                    tint = option.colors.content(selected)
                )
            }
        }
    }
}

/**
 * Text-only overload that builds RadioOption(0, item), so every chip made here shares id 0. The
 * callbacks get back only the label, so two chips with the same text look the same to the caller.
 * No badge content is passed, so the leading icon never shows a badge.
 */
@Composable
fun Chip(modifier: Modifier = Modifier, leadingIcon: Painter? = null, trailingIcon: Painter? = null, item: String, selected: Boolean = false, onSelected: (String) -> Unit = { }, onUnselected: (String) -> Unit = { }, shape: Shape = CircleShape, padding: PaddingValues = PaddingValues(16.dp, 8.dp), iconSize: Dp? = null) {
    /* A convenience composable that wraps the base [Chip] component to display a simple text-based chip.
     * This composable simplifies chip creation by accepting a label string and passing it to the underlying
     * [Chip] component, while maintaining the selection state and callbacks.
     *
     * @param modifier The [Modifier] to be applied to the chip container
     * @param leadingIcon An optional [Painter] for an icon to be displayed at the start of the chip
     * @param trailingIcon An optional [Painter] for an icon to be displayed at the end of the chip
     * @param item The text label to be displayed in the chip
     * @param selected Whether the chip is currently in the selected state
     * @param onSelected Callback invoked when the chip is selected, receiving the label as a parameter
     * @param onUnselected Callback invoked when the chip is unselected, receiving the label as a parameter
     * @param shape The shape of the chip container, defaults to CircleShape
     * @param padding The padding values for the chip's inner content
     * @param iconSize The size of the icons, if present
     */
    Chip(
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        option = RadioOption(0, item),
        selected = selected,
        shape = shape,
        padding = padding,
        onSelected = { onSelected(it.label) },
        onUnselected = { onUnselected(it.label) },
        iconSize = iconSize,
    )
}

/**
 * This chip has no toggleable or click handling, so it never calls back. Here selected only
 * changes the label's case, and the colors come straight from the parameters. Its default vertical
 * padding is 6.dp, against 8.dp on Chip.
 */
@Composable
fun DisabledChip(modifier: Modifier = Modifier, icon: Painter? = null, item: String, containerColor: Color, contentColor: Color, textStyle: TextStyle, selected: Boolean = false, padding: PaddingValues = PaddingValues(16.dp, 6.dp)) {
    Surface(modifier = modifier,
        shape = CircleShape,
        color = containerColor
    ) {
        Row(modifier = Modifier
            .padding(padding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = "Chip icon",
                    tint = contentColor
                )
            }
            // A selected chip shows its label in upper case for the current locale
            Text(text = if (selected) item.toUpperCase(LocaleList.current) else item, modifier = Modifier
                .align(Alignment.CenterVertically),
                color = contentColor,
                textAlign = TextAlign.Center,
                style = textStyle)
        }
    }
}

/** A chip of a single-choice group: tapping it picks its option; tapping the picked one keeps it. */
@Composable
fun JetRadioChip(chip: RadioOption, isSelected: Boolean, onClick: (RadioOption) -> Unit) {
    Chip(option = chip, selected = isSelected, onSelected = onClick)
}
