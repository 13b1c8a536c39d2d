package ui.form

import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.filter.FilterViewModel
import ui.typography.AppTypography

@Composable
fun FilterableListHeader(
    title: String? = null,
    viewModel: FilterViewModel<*>,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (title != null) {
            Text(
                text = title,
                style = AppTypography.headerStyle()
            )
        }
        // The filter chip appears only when the view model has items; it shows selected while
        // the filters are on, a click turns them on and another click turns them off.
        if (viewModel.items.isNotEmpty()) {
            Chip(
                leadingIcon = rememberVectorPainter(Icons.Default.FilterList),
                item = "Filters",
                selected = viewModel.filtersOn,
                onSelected = { viewModel.switchFilters(true) },
                onUnselected = { viewModel.switchFilters(false) },
            )
        }
        // Takes up the leftover width, so the add button sits at the row's far end.
        Spacer(modifier = Modifier.weight(1f))
        // No add button is drawn when onClick is null.
        if (onClick != null) {
            IconButton(onClick = { onClick() }) {
                FilterableListHeaderSingletons.content()
            }
        }
    }
}
