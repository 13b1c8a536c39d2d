package app.ach.payment

import androidx.compose.ui.graphics.Color
import ui.theme.ColorTokens

/** Where one step of an ACH payment stands; the tracker draws its marker and connector in color. */
enum class StepStatus(val color: Color) {
    Complete(ColorTokens.completeColor()),
    InProgress(ColorTokens.processingColor()),
    Future(ColorTokens.disabled()),
}
