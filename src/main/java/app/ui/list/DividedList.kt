/*
 * Shows the view model's visible items in a full-width column, with a Divider between each pair,
 * followed by a "Load more" button that calls loadNext until endReached is true. T only constrains
 * viewModel; itemContent gets items as Any?.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.ButtonEntry
import ui.filter.PagedItemsViewModel

@Composable
fun <T : Any> DividedList(
    viewModel: PagedItemsViewModel<T>,
    itemContent: @Composable (item: Any?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column {
            // An explicit iterator lets hasNext after next tell whether the current item is the
            // last; three items give item, divider, item, divider, item.
            val iterator = viewModel.visibleItems.iterator()
            while (iterator.hasNext()) {
                itemContent(iterator.next())
                // A divider only between items, not after the last one
                if (iterator.hasNext()) {
                    Divider()
                }
            }
        }
        // With no visible items, only this button shows, unless endReached is set.
        if (!viewModel.endReached) {
            ButtonEntry("Load more") {
                viewModel.loadNext()
            }
        }
    }
}
