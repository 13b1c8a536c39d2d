/*
 * Draws a Material 3 filter chip that is outlined while unselected and filled, with no border,
 * while selected.
 */
package app.ui.filterchip

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ui.theme.ColorTokens

@Composable
fun FormFilterChip(
    selected: Boolean,
    update: () -> Unit,
    o: String
) {
    // Surface is both the unselected label color and the selected fill, so selecting swaps
    // foreground into background.
    val filterChipColors = FilterChipDefaults.filterChipColors(
        containerColor = Color.Transparent,
        labelColor = ColorTokens.surface(),
        selectedContainerColor = ColorTokens.surface(),
        selectedLabelColor = ColorTokens.onSurface()
    )

    val filterChipBorder = FilterChipDefaults.filterChipBorder(
        enabled = true,
        selected = selected,
        borderColor = ColorTokens.surface(),
        selectedBorderColor = Color.Transparent
    )

    // Selection state lives with the caller: clicking only calls update, so selected must change
    // upstream for the look to change.
    FilterChip(
        selected = selected,
        onClick = { update() },
        label = { Text(o) },
        shape = MaterialTheme.shapes.large,
        colors = filterChipColors,
        border = filterChipBorder
    )
}
