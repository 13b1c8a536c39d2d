/*
 * Provides a reusable composable lambda that draws the filled Done icon, tinted with the
 * surrounding content color.
 */
package ui.filter

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable

object FilterOptionsDialogSingletons {
    /**
     * The tint follows whatever content color the caller's scope provides.
     */
    val doneButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Done,
            contentDescription = "Done",
            tint = LocalContentColor.current
        )
    }
}
