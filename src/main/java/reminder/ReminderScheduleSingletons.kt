/*
 * Holds one composable lambda that draws a white filled Delete icon, with "Delete" as its content
 * description.
 */
package reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * As an object property, the lambda is created once and shared by every caller.
 */
internal object ReminderScheduleSingletons {
  // Content of the delete button
  val deleteButtonContent: @Composable RowScope.() -> Unit =
    {
      Icon(Icons.Filled.Delete, "Delete", tint = Color.White)
    }
}
