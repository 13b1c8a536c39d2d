package app.ui.maintenance

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.onboarding.MaintenanceRequestListViewModel
import app.ui.maintenancerequest.getTabbedView
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import ui.filter.FilterOptions
import ui.form.HorizontalTabs
import ui.form.PageTabState

object MaintenanceRequestColumns {
@Composable
fun showColumns(
    nestedScrollConsume: suspend (Float) -> Float,
    resetAppBarOffset: () -> Unit,
    maxWidth: Dp? = null,
    viewModel: MaintenanceRequestListViewModel,
    navController: NavController,
    scrollState: ScrollState? = null,
    title: String? = null,
    onSelected: (Boolean) -> Unit = {},
) {
    // One tab per status; its badge shows how many requests have that status
    val tabItems = MaintenanceRequestStatus.values().map { status ->
        PageTabState(
            status.getTabbedView(nestedScrollConsume, resetAppBarOffset, viewModel, navController),
            status.title,
            {
                // Badge counts come from the filtered requests, while tab visibility below comes
                // from all requests. A visible tab can show a badge of 0.
                Text(viewModel.getFilteredItems().count { it.status == status }.toString())
            },
            viewModel.getItems().isNotEmpty() || status == MaintenanceRequestStatus.ToDo
        )
    }
    // With maxWidth given, the column takes that height; without it, the full height.
    Column(modifier = maxWidth?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()) {
        // A 14 dp spacer sits above the filter row.
        Spacer(Modifier.height(14.dp))
        Row(Modifier.fillMaxWidth()) {
            // Equal 16 dp spacers flank the filter on both sides.
            Spacer(Modifier.width(16.dp))
            // The filter row: the title, a search behind its icon, and the filter sheet's chip.
            FilterOptions(viewModel, Modifier.weight(1f), true, { onSelected(it) }, label = title, initiallyActive = false)
            Spacer(Modifier.width(16.dp))
        }
        HorizontalTabs(tabItems, scrollState)
    }
}
}
