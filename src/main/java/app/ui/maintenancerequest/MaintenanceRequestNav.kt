/*
 * Hosts the maintenance request screens in one themed navigation graph, and all of them share a
 * single list view model from Koin. On entry the code turns on the view model's filters and starts
 * a load, passing the optional requestId. A blocking progress dialog covers the screen while the
 * view model reports loading. With no requestId the graph opens on the request list. With one, it
 * opens on a Loading route that moves to the single-request view once items arrive. onBack is
 * called only from the list page's close action.
 */
package app.ui.maintenancerequest

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.onboarding.MaintenanceRequestListViewModel
import ui.form.SingleMaintenanceRequest
import theme.AppTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Example: with requestId "42" the graph starts at Loading and the load runs with "42". Once items
 * fills, the Loading effect opens SingleItemView with its last argument true. With requestId null
 * the graph starts at the full list. onBack defaults to a no-op, so closing the list does nothing
 * unless a caller supplies it.
 */
@Composable
fun MaintenanceRequestNav(requestId: String? = null, onBack: () -> Unit = {}) {
    AppTheme {

        // The controller is remembered across recompositions, and enabling back handling lets a
        // system back press pop this graph's back stack.
        val navController = rememberNavController()
        navController.enableOnBackPressed(true)
        // The view model is fetched once, outside the NavHost, and passed to every page. The list,
        // overview and single-request pages therefore read and change the same view model state,
        // and no back stack entry gets its own instance.
        val viewModel = koinViewModel<MaintenanceRequestListViewModel>()

        // isLoading() is read during composition, so the dialog is shown only while it returns
        // true and is removed once it turns false.
        if (viewModel.isLoading()) {
            // Both dismiss options are off, so back presses and taps outside do not fire
            // onDismissRequest, and the dialog stays up until the view model clears its loading
            // flag.
            Dialog(
                onDismissRequest = { viewModel.setLoading(false) },
                DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.width(64.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                )
            }
        }
        // The constant key runs this once when the screen enters composition, not on every
        // recomposition. The filters are turned on before the load starts.
        LaunchedEffect(null) {
            viewModel.switchFilters(true)
            // requestId is passed as is, null included, so the list mode and the single-request
            // mode start from the same load call, and the Loading route waits on the items it
            // fills.
            viewModel.loadRequests(requestId)
        }

        // innerPadding is applied to the NavHost so that every page sits inside the area the
        // Scaffold leaves free.
        Scaffold{innerPadding ->

            NavHost(
                navController = navController,
                startDestination = if (requestId == null) "MaintenanceRequestsAll" else "Loading",
                modifier = Modifier
                    .padding(innerPadding),
            ) {
                // Moves on to the single request as soon as the requested item has been loaded.
                composable("Loading") {
                    // This stays on Loading until items is non-empty. If the load returns nothing,
                    // no navigation happens. Navigating once, from an effect: a navigate call made
                    // while composing ran again on every recomposition of this page.
                    val loaded = viewModel.items.isNotEmpty()
                    LaunchedEffect(loaded) {
                        if (loaded) navController.navigate("SingleItemView")
                    }
                }
                // Each transition lambda slides over a 700 ms tween, left going forward and right
                // on pop, but only when the route it checks is MaintenanceRequestsAll. In every
                // other case it returns null. Enter and popEnter check targetState, while exit and
                // popExit check initialState.
                composable(
                    "SingleItemView",
                    enterTransition = {
                        when (targetState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(700))

                            else -> null
                        }
                    },
                    exitTransition = {
                        when (initialState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(700))

                            else -> null
                        }
                    },
                    popEnterTransition = {
                        when (targetState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(700))

                            else -> null
                        }
                    },
                    popExitTransition = {
                        when (initialState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(700))

                            else -> null
                        }
                    },

                    ) {
                    // The third argument is true only when this flow was opened with a requestId,
                    // and false whenever requestId is null.
                    SingleMaintenanceRequest(navController, viewModel, requestId != null )
                }
                // TileOverview follows the same transition rules as SingleItemView: a 700 ms
                // slide, left forward and right on pop, only when the checked route is
                // MaintenanceRequestsAll, otherwise null.
                composable(
                    "TileOverview",
                    enterTransition = {
                        when (targetState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideIntoContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Left,
                                    tween(700)
                                )

                            else -> null
                        }
                    },
                    exitTransition = {
                        when (initialState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Left,
                                    tween(700)
                                )

                            else -> null
                        }
                    },
                    popEnterTransition = {
                        when (targetState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideIntoContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Right,
                                    tween(700)
                                )

                            else -> null
                        }
                    },
                    popExitTransition = {
                        when (initialState.destination.route) {
                            "MaintenanceRequestsAll" ->
                                slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Right,
                                    tween(700)
                                )

                            else -> null
                        }
                    },
                ) {
                    PriorityOverviewPage(viewModel, navController)
                }

                // The list page animates on every transition, whatever the other route is: forward
                // moves slide left and pops slide right, each over 700 ms.
                composable(
                    "MaintenanceRequestsAll",
                    enterTransition = {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(700))
                    },
                    exitTransition = {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(700))
                    },
                    popEnterTransition = {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(700))
                    },
                    popExitTransition = {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(700))
                    }
                ) {
                    // onClose forwards to onBack, which hands the exit from the whole flow to the
                    // caller.
                    MaintenanceRequestsMainPage(
                        navController,
                        onClose = { onBack() },
                        viewModel
                    )
                }
            }
        }
    }
}
