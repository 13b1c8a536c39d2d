/*
 * Draws one selectable option as a bordered card holding a radio button and a label. It comes in
 * two variants: one sizes to its content and one stretches to the available width. Both pick their
 * container and border colors from selected and enabled. Both then stack three click targets, the
 * surface, the row and the radio button, and each of them reports through the same onClick with
 * the option. Selection isn't stored here: the caller passes selected and must change it from
 * onClick for the card to redraw as selected.
 */
package ui.form

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.form.RadioOption
import ui.theme.ColorTokens

//region Radio Button Input
@Composable
fun RadioButtonInput(
    option: RadioOption = RadioOption(id = 0, label = "ChipItem"),
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (RadioOption) -> Unit = { },
) {

    // A selected option gets the token fill and any other gets the theme surface, whether or not
    // it is enabled.
    val containerColor = when {
        selected -> ColorTokens.selectedContainer
        else -> MaterialTheme.colorScheme.surface
    }

    val borderStrokeWidth = 1.dp

    // Branch order matters. Disabled-and-selected is tested first, so it gets outline rather than
    // primary. An unselected option takes the unselected border whatever enabled is, so only
    // enabled-and-selected reaches primary; for example, enabled=false with selected=false lands
    // on the second branch.
    val borderColor = when {
        !enabled && selected -> MaterialTheme.colorScheme.outline
        !selected -> ColorTokens.unselectedBorder
        else -> MaterialTheme.colorScheme.primary
    }
    val border = BorderStroke(
        width = borderStrokeWidth,
        color = borderColor
    )


    // While enabled, the surface click forwards the option on every tap, even if it is already
    // selected; enabled=false switches this click off.
    Surface(
        modifier = Modifier
            .clickable(
                onClick = {
                    onClick(option)
                },
                enabled = enabled
            )
            .focusable(true),
        shape = MaterialTheme.shapes.small,
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = border
    ) {
        // toggleable passes onValueChange the opposite of selected. A tap on an unselected row
        // therefore passes true and reports the option, while a tap on a selected row passes false
        // and reports nothing.
        Row(
            modifier = Modifier
                .toggleable(
                    value = selected,
                    enabled = enabled,
                    onValueChange = { checked ->
                        // Only a switch to the checked state selects the option
                        if (checked) {
                            onClick(option)
                        }
                    }
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // Unlike the row, the radio button's own click reports the option even when selected
            // is already true, so the caller can receive the current option again.
            RadioButton(
                selected = selected,
                onClick = {
                    onClick(option)
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
                enabled = enabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary
                )
            )

            // The label style comes from the option and is then recolored by the selection state.
            Text(
                text = option.displayText,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = option.descriptionStyle().colorFor(selected)
            )
        }
    }
}
//endregion


//region Radio Button Input
@Composable
fun RadioButtonInputFullWidth(
    option: RadioOption = RadioOption(id = 0, label = "ChipItem"),
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (RadioOption) -> Unit = { },
) {

    val containerColor = when {
        selected -> ColorTokens.selectedContainer
        else -> MaterialTheme.colorScheme.surface
    }

    val borderStrokeWidth = 1.dp

    // The color rules match RadioButtonInput: outline when disabled and selected, the unselected
    // token when not selected, and primary otherwise.
    val borderColor = when {
        !enabled && selected -> MaterialTheme.colorScheme.outline
        !selected -> ColorTokens.unselectedBorder
        else -> MaterialTheme.colorScheme.primary
    }
    val border = BorderStroke(
        width = borderStrokeWidth,
        color = borderColor
    )


    // fillMaxWidth comes before clickable, so the whole widened card, not just its content, takes
    // the click.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = {
                    onClick(option)
                },
                enabled = enabled
            )
            .focusable(true),
        shape = MaterialTheme.shapes.small,
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = border
    ) {
        // The row also fills the width, so its toggle target spans the full card inside the 16 dp
        // padding.
        Row(
            modifier = Modifier
                .toggleable(
                    value = selected,
                    enabled = enabled,
                    onValueChange = { checked ->
                        // Only a switch to the checked state selects the option
                        if (checked) {
                            onClick(option)
                        }
                    }
                )
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            RadioButton(
                selected = selected,
                onClick = {
                    onClick(option)
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
                enabled = enabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary
                )
            )

            // fillMaxWidth lets the label take the row width that remains after the 20 dp radio
            // button and the 16 dp spacing.
            Text(
                text = option.displayText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .fillMaxWidth(),
                style = option.descriptionStyle().colorFor(selected)
            )
        }
    }
}
//endregion
