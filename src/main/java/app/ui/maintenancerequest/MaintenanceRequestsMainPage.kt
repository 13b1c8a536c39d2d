/*
 * Shows the maintenance screen: a top bar with back and add actions over a vertically scrolling
 * column that holds metrics tiles and the request columns. One view model is shared by the tiles,
 * the columns and the add action. The page resets its selection and priority filter when it enters
 * composition. The outer column's ScrollState goes to the request columns, which spend
 * non-negative nested scroll deltas on it first, and a selection there hides the tiles and scrolls
 * back to the top.
 */
package app.ui.maintenancerequest

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.onboarding.MaintenanceRequestListViewModel
import ui.form.ScaffoldWithTopBar
import app.ui.maintenance.MaintenanceRequestColumns
import app.ui.metrics.MaintenanceMetricsTiles
import kotlinx.coroutines.launch

@Composable
fun MaintenanceRequestsMainPage(
    navController: NavHostController,
    onClose: () -> Unit,
    viewModel: MaintenanceRequestListViewModel
) {
    // Keyed on Unit, this runs once each time the page enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.clearSelection()
        viewModel.setSingleChoiceSelection("Priority", null)
        viewModel.setGroupEnabled("Select Priority", false)
    }

    ScaffoldWithTopBar(

        title = "Maintenance",
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Arrow Back"
                )
            }
        },actions = {
            TextButton(onClick = {
                viewModel.clearSelection()
                navController.navigate("SingleItemView")
            }) {
                // The add action clears the selection before navigating, so the shared view model
                // carries no selected request into SingleItemView.
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "Add Icon"
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
        },

    ) {

        BoxWithConstraints {
            // Passed down so the request columns can lay out against the available width.
            val maxWidth = this.maxWidth
            val scrollState = rememberScrollState()

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                // Remembered here, so it survives recomposition but returns to false, showing the
                // tiles again, when the page re-enters composition.
                var expandState by remember { mutableStateOf(false) }
                AnimatedVisibility(visible = !expandState) {
                    Spacer(modifier = Modifier.height(20.dp))
                    MaintenanceMetricsTiles(viewModel,navController)
                    Spacer(modifier = Modifier.height(14.dp))
                }

                // Lets the non-suspending callbacks below start scroll work; its jobs are
                // cancelled when the page leaves composition.
                val coroutineScope = rememberCoroutineScope()

                // Example: with a delta of 30 and only 10 left to scroll, scrollBy returns 10 and
                // 20 is handed back; a delta of -30 is handed back whole and the column stays put.
                MaintenanceRequestColumns.showColumns(
                    // Non-negative deltas scroll the outer column first; the rest is returned
                    nestedScrollConsume = {
                        if (it >= 0) it - scrollState.scrollBy(it) else it
                    },
                    resetAppBarOffset = {
                        coroutineScope.launch {
                            // Cancels any fling or animation running on the outer column, leaving
                            // its offset where it is.
                            scrollState.stopScroll()
                        }
                    },
                    maxWidth = maxWidth,
                    viewModel = viewModel,
                    navController = navController,
                    scrollState = scrollState,
                    title = "All requests",
                    onSelected = {
                        expandState = it
                        coroutineScope.launch {
                            // Runs after each selection change, so the column is back at its top
                            // whether the tiles were just hidden or shown.
                            scrollState.animateScrollTo(0)
                        }
                    }
                )
            }
        }
    }
}
