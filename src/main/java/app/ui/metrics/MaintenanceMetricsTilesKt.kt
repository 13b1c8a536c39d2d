/*
 * Builds one summary widget for each maintenance request priority from the view model's items and
 * draws them as fixed 128 dp square tiles. Tapping a tile selects that priority in the view
 * model's filter state and then navigates to the tile overview route.
 */
package app.ui.metrics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.cashflow.MetricsTiles
import app.onboarding.MaintenanceRequestListViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.widget.MaintenanceRequestPrioritySummaryWidget

@Composable
fun MaintenanceMetricsTiles(
    viewModel: MaintenanceRequestListViewModel,
    navController: NavController
) {
    // A priority with no matching requests still gets a tile, with an empty request list.
    val widgets = MaintenanceRequestPriority.values().map { priority ->
        val filteredOrders = viewModel.getItems().filter { it.priority == priority }

        MaintenanceRequestPrioritySummaryWidget(
            priority = priority,
            maintenanceRequests = filteredOrders
        ).apply {
            onClick = {
                viewModel.setSingleChoiceSelection("Priority", priority.name)
                viewModel.setGroupEnabled("Select Priority", true)
                navController.navigate("TileOverview")
            }
        }
    }

    MetricsTiles(
        list = widgets,
        formEnabled = viewModel.isLoading(),
        tileWidth = 128.dp,
        tileHeight = 128.dp
    )
}
