package app.ui.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.form.FormIconItem

/**
 * A single-choice list of icon options: full-width rows (ColumnRadio) when the items put their
 * icon on the left, else a row of tiles (RowRadio). [selected] is drawn as chosen; a tap reports
 * the item to [onClick].
 */
@Composable
fun RadioItemList(items: List<FormIconItem>, selected: FormIconItem?, onClick: (FormIconItem) -> Unit) {
    if (items.all { it.isIconToLeft }) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items.forEach { ColumnRadio(it, it == selected, onClick = onClick) }
        }
    } else {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items.forEach { RowRadio(it, it == selected, Modifier.weight(1f), onClick = onClick) }
        }
    }
}
