/*
 * Draws two stateless custom checkboxes in Compose: a circular one that animates between states
 * and a rounded-square one that can be disabled. Each shows the `checked` value it is given and
 * passes the opposite value to `onCheckedChange` when clicked, so the caller must store the new
 * state and pass it back.
 */
package app.ui.checkbox

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.theme.CheckmarkColor
import ui.theme.UncheckedBorderColor
import androidx.compose.material.Surface as MaterialSurface

/**
 * The default `border` is a 1dp stroke in `color`, so an unchecked box is outlined in the fill
 * color unless a `border` is passed.
 */
@Composable
fun RoundCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    border: BorderStroke = BorderStroke(1.dp, color)
) {
    // The lambda reads `isChecked` rather than `checked`, so during a transition the outgoing and
    // incoming content each draw their own state.
    AnimatedContent(targetState = checked) { isChecked ->
        Surface(
            modifier = modifier,
            shape = CircleShape,
            color = Color.Transparent,
            shadowElevation = 0.dp,
            // An unchecked box keeps the given border, a checked one is outlined in its fill color.
            border = if (!isChecked) border else BorderStroke(1.dp, color)
        ) {
            // The box is always 25dp, whatever `modifier` sets, and a click sends the opposite of
            // the state this content shows.
            Box(
                modifier = Modifier
                    .focusable(true)
                    .size(25.dp)
                    .background(if (isChecked) color else Color.Transparent)
                    .clickable { onCheckedChange(!isChecked) },
                contentAlignment = Alignment.Center
            ) {
                // The check icon is always composed and only hidden by a transparent tint, so the
                // content keeps the same size in both states.
                Icon(
                    Icons.Default.Check,
                    "Check",
                    tint = if (isChecked) Color.White else Color.Transparent
                )
            }
        }
    }
}

@Composable
fun RoundedSquareCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    MaterialSurface(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        color = if (checked) MaterialTheme.colorScheme.primary else Color.Transparent,
        border = BorderStroke(
            2.dp,
            if (checked) MaterialTheme.colorScheme.primary else UncheckedBorderColor
        ),
        elevation = 0.dp
    ) {
        // `fillMaxSize` makes the box take its size from the surface, which is set by `modifier`.
        Box(
            modifier = Modifier
                .focusable(true)
                .fillMaxSize()
                .background(if (checked) MaterialTheme.colorScheme.primary else Color.Transparent)
                // Only an enabled checkbox reacts to clicks.
                .then(if (enabled) Modifier.clickable { onCheckedChange(!checked) } else Modifier),
            contentAlignment = Alignment.Center
        ) {
            // Unlike the round checkbox, the check icon is left out entirely while unchecked.
            if (checked) {
                Icon(
                    Icons.Default.Check,
                    "Check",
                    Modifier.fillMaxSize(),
                    tint = CheckmarkColor
                )
            }
        }
    }
}
