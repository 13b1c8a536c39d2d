package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the single-select dialog's close button
internal val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text("Close")
}
