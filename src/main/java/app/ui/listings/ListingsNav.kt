/*
 * Builds the listings navigation graph: a list start screen, a single-listing view, create and
 * edit flows, and a full-screen tenant-application dialog. One navController, one ListingViewModel
 * and the Android context are shared by every destination. When creating or editing finishes, the
 * callback shows a toast on success, pops the flow and refreshes listings. After a create that
 * returns an id, it also opens that listing's detail. The dialog reads the view model's
 * application state to find the application it shows.
 */
package app.ui.listings

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.listings.createflow.CreateOrEditListingNav
import app.onboarding.ListingViewModel
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreeningStatus
import org.koin.androidx.compose.koinViewModel
import tenantscreening.showTenantApplicationDetailedPage

@Composable fun ListingsNav(
    close: () -> Unit
) {
    val navController = rememberNavController()
    val viewModel: ListingViewModel = koinViewModel()
    // The state is collected here, outside the graph, so the dialog destination recomposes and
    // redoes its lookup whenever the application list changes.
    val appState by viewModel.applicationState.collectAsState()
    val context = LocalContext.current

    NavHost(
        navController = navController,
        startDestination = "ListingsList"
    ) {
        // List view
        composable(route = "ListingsList") {
            ListingsListPage(navController = navController, close = { close() })
        }

        composable(
            route = "SingleListingView/{listingId}",
            arguments = listOf(navArgument("listingId") { nullable = true })
        ) {
            val args = it.arguments
            // The argument is declared nullable, so a missing id reaches SingleListingPage as null
            // rather than failing the route match.
            SingleListingPage(navController = navController, listingId = args?.getString("listingId"))
        }

        // Create View
        composable(route = "CreateListing") { CreateOrEditListingNav(
                listingId = null,
                close = { success, listingId ->
                    if (success) { Toast.makeText(context, "Listing created", Toast.LENGTH_SHORT).show() }
                    // Pop back to the list
                    navController.popBackStack()
                    viewModel.refreshListings()
                    // If you have a listingId, jump to detail
                    if (listingId != null) {
                        // The pop runs first, so the detail screen lands on top of the list, not
                        // the create screen. For id 42 the stack goes ListingsList, CreateListing
                        // to ListingsList, then to ListingsList, SingleListingView/42.
                        navController.navigate("SingleListingView/$listingId")
                    }
                })
        }

        // Edit listing
        composable(
            route = "EditListing/{listingId}") { backStackEntry ->
            val bundle = backStackEntry.arguments
            // Unlike create, the returned listingId is ignored here, and popping returns to
            // whichever entry opened the editor.
            CreateOrEditListingNav(
                listingId = bundle?.getString("listingId"),
                close = { success, listingId ->
                    if (success) { Toast.makeText(context, "Listing edited", Toast.LENGTH_SHORT).show() }
                    // Pop back to the list
                    navController.popBackStack()
                    viewModel.refreshListings()
                }
            )
        }

        // Fullscreen dialog
        dialog(
            route = "DetailedMelneTraScreen/{tenantApplicationId}",
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            val bundle = it.arguments
            val applicationId = bundle?.getString("tenantApplicationId")

            // Kotlin equality treats two nulls as equal, so a missing argument matches the first
            // entry whose application is null.
            val application = appState.find { it.application?.id == applicationId }

            val uriHandler = LocalUriHandler.current

            if (application != null) {
                // setMainPageTab is a no-op in this graph.
                showTenantApplicationDetailedPage(
                    application = application,
                    navController = navController,
                    setMainPageTab = {  },
                    showReportFile = {
                        // Open the screening report when it is available
                        val status = application.tenantScreening?.tenantScreeningStatus
                        if (status == TenantScreeningStatus.Ready || status == TenantScreeningStatus.Expired) {
                            // The report opens only in Ready or Expired status and only when a URL
                            // exists; otherwise the tap does nothing.
                            application.tenantScreening?.reportUrl?.let { url ->
                                uriHandler.openUri(url)
                            }
                        }
                    }
                )
            } else {
                // Fallback if not found
                LaunchedEffect(Unit) {
                    // Here `it` is the dialog's back stack entry. It is popped only if still on
                    // top, so a destination navigated to meanwhile is not removed.
                    if (navController.currentBackStackEntry == it) {
                        navController.popBackStack()
                    }
                }
            }
        }
    }
}
