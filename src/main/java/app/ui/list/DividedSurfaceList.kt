/*
 * Same layout as DividedList, except the items and their dividers sit inside an elevated Surface
 * that uses the theme's medium shape. The "Load more" button sits outside it. viewModel is
 * star-projected because items are only read as Any? and passed to itemContent.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.ButtonEntry
import ui.filter.PagedItemsViewModel

@Composable
fun DividedSurfaceList(
    viewModel: PagedItemsViewModel<*>,
    itemContent: @Composable (item: Any?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only the items are inside the Surface, so the shadow and shape frame the list and the
        // button sits 16 dp below it.
        Surface(
            shadowElevation = 10.dp,
            shape = MaterialTheme.shapes.medium,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column {
                // Calling hasNext after next shows whether a divider follows; two items give item,
                // divider, item.
                val iterator = viewModel.visibleItems.iterator()
                while (iterator.hasNext()) {
                    itemContent(iterator.next())
                    // A divider only between items, not after the last one
                    if (iterator.hasNext()) {
                        Divider()
                    }
                }
            }
        }
        // Stays visible below an empty Surface until the view model reports endReached.
        if (!viewModel.endReached) {
            ButtonEntry("Load more") {
                viewModel.loadNext()
            }
        }
    }
}
