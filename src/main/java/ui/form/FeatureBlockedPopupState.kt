package ui.form

import androidx.compose.ui.graphics.painter.Painter

/**
 * Title and description are computed from a String the caller passes as receiver.
 */
data class FeatureBlockedPopupState(
    val image: Painter,
    val title: String.() -> String,
    val description: String.() -> String
)
