package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Clickable box holding a row: optional leading content, the title, a spacer and a trailing arrow icon
@Composable
fun SimpleActionListItem(
    title: String,
    content: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    Box(Modifier.clickable { onClick.invoke() }, contentAlignment = Alignment.TopStart) {
        // The same 16dp is used both for the row's padding and for the gap between its children.
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When content is null nothing is drawn before the title.
            content?.invoke()
            Text(title)
            Spacer(Modifier.weight(1f))
            Icon(Icons.Default.ChevronRight, title)
        }
    }
}
