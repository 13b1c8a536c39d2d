/*
 * Turns a maintenance request priority into theme colors for chips, through exhaustive whens over
 * its four values. getPriorityChipColor is composable and returns one solid color per priority.
 * toPriorityColors builds a full ChipColors set holding filled and outline variants. Both read
 * their colors from ColorTokens, so theme changes flow through these functions.
 */
package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.form.ChipColors
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import ui.theme.ColorTokens

/**
 * Extension function to get the appropriate chip color for a maintenance request priority.
 */
@Composable
fun MaintenanceRequestPriority.getPriorityChipColor(): Color {
    // The when must cover every priority, so a new priority
    // will not compile until it has a color.
    return when (this) {
        MaintenanceRequestPriority.Urgent -> ColorTokens.urgentColor()
        MaintenanceRequestPriority.High -> ColorTokens.highColor()
        MaintenanceRequestPriority.Medium -> ColorTokens.mediumColor()
        MaintenanceRequestPriority.Low -> ColorTokens.lowColor()
    }
}

/**
 * For every priority, the filled chip draws its content in the shared onChip color. The outline
 * variant pairs that priority's light color as background with its main color as content.
 */
fun MaintenanceRequestPriority.toPriorityColors(): ChipColors {
    return when (this) {
        MaintenanceRequestPriority.Urgent -> ChipColors(
            backgroundColor = ColorTokens.urgentColor(),
            outlineBackgroundColor = ColorTokens.urgentLightColor(),
            contentColor = ColorTokens.onChipColor(),
            outlineContentColor = ColorTokens.urgentColor(),
        )
        MaintenanceRequestPriority.High -> ChipColors(
            backgroundColor = ColorTokens.highColor(),
            outlineBackgroundColor = ColorTokens.highLightColor(),
            contentColor = ColorTokens.onChipColor(),
            outlineContentColor = ColorTokens.highColor(),
        )
        // Medium is the only priority whose filled background uses a separate background token
        // instead of its main color. So this background differs from the Medium color returned by
        // getPriorityChipColor. The main Medium color still serves as the outline content color.
        MaintenanceRequestPriority.Medium -> ChipColors(
            backgroundColor = ColorTokens.mediumBackgroundColor(),
            outlineBackgroundColor = ColorTokens.mediumLightColor(),
            contentColor = ColorTokens.onChipColor(),
            outlineContentColor = ColorTokens.mediumColor(),
        )
        MaintenanceRequestPriority.Low -> ChipColors(
            backgroundColor = ColorTokens.lowColor(),
            outlineBackgroundColor = ColorTokens.lowLightColor(),
            contentColor = ColorTokens.onChipColor(),
            outlineContentColor = ColorTokens.lowColor(),
        )
    }
}
