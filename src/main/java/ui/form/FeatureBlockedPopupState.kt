package ui.form

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

/**
 * Image, title and description of the feature-blocked popup; title and description are worded
 * by whether a free trial is available.
 */
data class FeatureBlockedPopupState(
    val image: Painter,
    val title: (Boolean) -> String,
    val description: (Boolean) -> AnnotatedString
)
