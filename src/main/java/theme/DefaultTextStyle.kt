package theme

import androidx.compose.ui.text.TextStyle

/** The text style that value renderings (areas) use when the caller gives none. */
fun defaultTextStyle(): TextStyle = TextStyle.Default
