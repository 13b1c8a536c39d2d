package app.ui.listings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Default label of the expand/collapse toggle of an expandable text
internal val expandableTextToggleLabel: @Composable RowScope.(Boolean) -> Unit = { expanded ->
    if (expanded) {
        Text("Show less")
    } else {
        Text("Show more")
    }
}
