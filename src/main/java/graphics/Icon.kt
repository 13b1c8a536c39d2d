package graphics

import androidx.compose.ui.graphics.vector.ImageVector

/** The icon a form question, hint or subtitle shows: a Compose vector image. */
typealias Icon = ImageVector
