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
    // One tile per priority, in declaration order, including priorities with no orders.
    val widgets = MaintenanceRequestPriority.values().map { priority ->
        val filteredOrders = viewModel.orders.filter { it.priority == priority }

        MaintenanceRequestPrioritySummaryWidget(
            priority = priority,
            orders = filteredOrders
        ).apply {
            // Selection and selector state are set before navigating to the overview route.
            onClick = {
                viewModel.setSelection("Priority", priority.name)
                viewModel.showSelector("Select Priority", true)
                navController.navigate("TileOverview")
            }
        }
    }

    MetricsTiles(
        items = widgets,
        isLoading = false,
        minWidgetWidth = 128.dp,
        minWidgetHeight = 128.dp,
        forceSmallScreenLayout = false
    )
}
