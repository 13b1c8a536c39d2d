/*
 * Shows a scaffold on the background colour whose top bar holds a close icon. Its body passes the
 * view model and navigation controller to MaintenanceRequestColumns.showColumns, with a title
 * taken from the "Priority" single-choice selection.
 */
package app.ui.maintenancerequest

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.onboarding.MaintenanceRequestListViewModel
import app.ui.maintenance.MaintenanceRequestColumns
import theme.AppColors
import ui.form.ScaffoldWithTopBar

/**
 * This page shows the request overview under a top bar whose icon button goes back.
 */
@Composable
fun PriorityOverviewPage(viewModel: MaintenanceRequestListViewModel, navController: NavController) {
    ScaffoldWithTopBar(
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.Filled.Close, "Cancel")
            }
        },
        containerColor = AppColors.getBackgroundColor(),
    ) {
        // Hands the overscroll offset back unchanged
        val onOverscroll: suspend (Float) -> Float = { offset -> offset }
        // This page does no work on pickup.
        val onPickup: () -> Unit = {}
        // A missing "Priority" key gives a null title, while a selection of High gives the title
        // "High priority".
        val priority = viewModel.getSingleChoiceSelections()["Priority"]
        MaintenanceRequestColumns.showColumns(onOverscroll, onPickup, viewModel = viewModel, navController = navController, title = if (priority != null) "$priority priority" else null)
    }
}
