package ui.shape

import androidx.compose.foundation.shape.RoundedCornerShape

/** Pill shape of the status badges. */
val badgeShape = RoundedCornerShape(50)
