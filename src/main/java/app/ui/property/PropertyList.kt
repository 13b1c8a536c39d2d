/*
 * Shows a paged list of property items: each entry in the view model's visibleItems is drawn by
 * the caller's itemContent, and a "Load more" button that calls loadNext stays below them until
 * endReached is true.
 */
package app.ui.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.PropertyListItem
import ui.filter.PagedItemsViewModel
import ui.form.ButtonEntry

@Composable
fun PropertyList(
    viewModel: PagedItemsViewModel<PropertyListItem>,
    itemContent: @Composable (PropertyListItem) -> Unit,
    modifier: Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        // Only the items sit in this inner column, so the 12dp spacing falls between items and not
        // around the spacer or button.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            viewModel.visibleItems.forEach { itemContent(it) }
        }

        Spacer(Modifier.height(21.dp))

        // Offer the next page until the last one has been loaded
        if (!viewModel.endReached) {
            ButtonEntry(
                title = "Load more",
                onClick = { viewModel.loadNext() }
            )
        }
    }
}
