/*
 * Shows a list backed by a FilterViewModel, with collapsible filter options above it, or a
 * caller-supplied empty state when the view model has no items. Filter visibility follows
 * viewModel.filtersOn. Item rendering is delegated to itemsContent, which by default draws a
 * divided surface list.
 */
package ui.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.DividedSurfaceList
import app.animation.shake.AnimatedIf

/**
 * The default itemsContent ignores its view model and modifier arguments, hands the outer
 * viewModel to DividedSurfaceList and casts each element back to T.
 */
@Composable
fun <T : Any> FilterableList(
    viewModel: FilterViewModel<T>,
    modifier: Modifier = Modifier,
    itemsContent: @Composable (
        PagedItemsViewModel<T>,
        @Composable (T) -> Unit,
        Modifier,
    ) -> Unit = { vm, ic, mod ->
        @Suppress("UNCHECKED_CAST")
        DividedSurfaceList(viewModel, { ic(it as T) })
    },
    asField: Boolean = false,
    emptyState: @Composable () -> Unit = FilterableListSingletons.filterableListLambda,
    itemContent: @Composable (T) -> Unit
) {
    val showFilters = viewModel.filtersOn
    Column(modifier.fillMaxWidth()) {
        // With zero items, the filters are hidden along with the list.
        if (viewModel.items.isNotEmpty()) {
            AnimatedIf(showFilters) {
                FilterOptions(viewModel, filterEnabled = asField)
            }
            itemsContent(viewModel, itemContent, Modifier)
        } else {
            Column(
                Modifier.padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Surface(
                    Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    shadowElevation = 10.dp
                ) {
                    emptyState()
                }
            }
        }
    }
}
