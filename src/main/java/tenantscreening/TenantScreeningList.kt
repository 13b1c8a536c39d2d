/*
 * Shows the tenant screening list inside its own NavHost, which holds the list route and two
 * dialog routes: an application detail dialog and an error dialog. On entering composition it asks
 * the screening view model to load and reset, and that model's loading and empty flows drive a
 * blocking progress dialog and the pull-to-refresh indicator. Tapping a row stores the application
 * in a separately injected application view model, then navigates to the detail route, which reads
 * it back or pops itself if nothing is selected. Setting the screening model's error message opens
 * the error route, and clearing it with OK closes that route.
 */
@file:JvmName("TenantScreeningListScreen")

package tenantscreening

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import components.PrimaryButton
import org.koin.androidx.compose.koinViewModel
import ui.theme.ErrorBackgroundColor
import ui.typography.BodyTextStyle
import ui.typography.ButtonTextStyle
import ui.typography.SectionHeaderTextStyle
import ui.typography.TitleTextStyle
import viewmodel.TenantApplicationViewModel
import app.onboarding.TenantScreeningViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import ui.typography.buttonTextStyle


/**
 * createScreeningApplication is called from both the header plus button and the empty-state
 * button; onClickApplication gets a real application from the detail dialog, or null from the
 * Learn more button.
 */
@Composable
fun TenantScreeningList(
    viewModel: TenantScreeningViewModel,
    createScreeningApplication: () -> Unit,
    onClickApplication: (TenantApplication?) -> Unit,
) {
    // Runs once when this screen enters composition, since the key never changes. It starts a
    // load, clears any previous selection, sets the title and turns the filters on.
    LaunchedEffect(key1 = null, block = {
        viewModel.loadApplications()
        viewModel.clear()
        viewModel.setBooleanSelection("Tenant screening", true)
        viewModel.switchFilters(true)
    })

    // Collected as Compose state so each emission recomposes the screen; the two flags are
    // combined for the progress dialog, and loadingState alone drives the refresh indicator.
    val loadingState by viewModel.loadingState.collectAsState()
    val emptyState by viewModel.emptyState.collectAsState()

    // Remembered across recompositions and scoped to this screen, so its routes are separate from
    // any outer navigation graph.
    val navController = rememberNavController()

    // Koin-provided model that carries the selected application from the list route to the detail
    // route: the row tap writes it and the detail dialog reads it.
    val applicationViewModel: TenantApplicationViewModel = koinViewModel()

    // Listview is the base entry; the two dialog routes are pushed on top of it and pop back to
    // it.
    NavHost(navController = navController, startDestination = "Listview") {
        // usePlatformDefaultWidth = false lets the detail content choose its own width instead of
        // the platform dialog width.
        dialog(
            "DetailedMelneTraScreen",
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Read when this route composes, so the selection must already be set before
            // navigating here, as the row click does.
            val app = applicationViewModel.getSelectedApplication()

            if (app != null) {
                // The cancel callback forwards its argument to cancelScreening; the trailing
                // lambda reports this same application through onClickApplication.
                showTenantApplicationDetailedPage(app, navController, { viewModel.cancelScreening(it) }) {
                    onClickApplication(app)
                }
            }
            else {
                // it is this dialog's back stack entry; popping only while it is still on top
                // stops a late effect from removing whatever entry has replaced it.
                LaunchedEffect(Unit) {
                    if (navController.currentBackStackEntry == it) navController.popBackStack()
                }
            }

        }

        // Built with default DialogProperties, so unlike the progress dialog it can be dismissed
        // by back press or an outside tap.
        dialog("SomethingWentWrong") {
            if (viewModel.errorMessage != null) {
                // let binds the message to a non-null local, so the Text below gets a String even
                // though errorMessage is a mutable property.
                viewModel.errorMessage?.let { errorMessage ->
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = ErrorBackgroundColor
                    ) {
                        // End alignment places the OK button at the right edge while the message
                        // row spans the full width.
                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.End
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp),
                                horizontalArrangement = Arrangement.End
                            ) {
                                // This inner row fills the width and spaces from the start, so the
                                // icon and message stay left-aligned despite the outer row's End
                                // arrangement.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.Start)
                                ) {
                                    Icon(
                                        Icons.Filled.Warning,
                                        contentDescription = "Alert icon",
                                        modifier = Modifier.align(Alignment.CenterVertically)
                                    )
                                    Text(
                                        errorMessage,
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        style = MaterialTheme.typography.h6
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.height(16.dp))

                            // Clearing the message recomposes this route into its else branch,
                            // whose effect pops the dialog.
                            TextButton(onClick = { viewModel.errorMessage = null }) {
                                Text("OK")
                            }
                        }
                    }
                }
            } else {
                // Reached after the message is cleared, or if this route is shown with no message;
                // either way the dialog leaves the back stack, once.
                LaunchedEffect(Unit) {
                    if (navController.currentBackStackEntry == it) navController.popBackStack()
                }
            }
        }

        composable("Listview") {
            // Blocking progress dialog while the first load of an empty list is running
            if (loadingState && emptyState) {
                // The empty dismiss callback and both dismiss flags set to false mean the user
                // cannot close it; it leaves only when loadingState or emptyState turns false.
                Dialog(
                    onDismissRequest = {},
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                ) {
                    CircularProgressIndicator()
                }
            }
            // Pulling down reloads through the same loadApplications call the first-composition
            // effect makes.
            SwipeRefresh(
                state = rememberSwipeRefreshState(loadingState),
                onRefresh = { viewModel.loadApplications() },
            ) {
                // The filtered list, not emptyState, picks the branch: with emptyState false but
                // every item filtered out, the promotional empty view is still shown.
                if (viewModel.getFilteredItems().isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                    ) {
                        // The header is the first lazy item, so it scrolls away together with the
                        // rows.
                        item {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                Spacer(modifier = Modifier.height(16.dp))

                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(text = "Screening applications", style = SectionHeaderTextStyle)

                                    Spacer(modifier = Modifier.weight(1f))

                                    IconButton(onClick = { createScreeningApplication() }) {
                                        Icon(Icons.Filled.Add, contentDescription = null)
                                    }
                                }

                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }

                        // Each row is wrapped in a Column with an 8dp spacer below it, which gives
                        // the gap between cards.
                        items(viewModel.getFilteredItems()) { app ->
                            Column {
                                TenantScreeningListItem(
                                    app,
                                    Modifier.clickable {
                                        // Selecting before navigating matters: the detail route
                                        // reads the selection as soon as it composes and pops
                                        // itself if none is set.
                                        applicationViewModel.selectApplication(app)
                                        navController.navigate("DetailedMelneTraScreen")
                                    }
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                } else {
                    // The empty view sits inside a LazyColumn so SwipeRefresh still wraps
                    // scrollable content and pull-to-refresh keeps working when the list is empty.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                    ) {
                        item {
                            Column(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(37.dp))

                                Box(
                                    modifier = Modifier
                                        .height(149.dp)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // fillMaxHeight inside the 149dp box makes the image 149dp
                                    // tall, with its width following the image's aspect ratio.
                                    Image(
                                        painter = painterResource(id = R.drawable.bg_tenant_screening),
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxHeight()
                                    )
                                }

                                Spacer(modifier = Modifier.height(24.dp))

                                Text(text = "Screen tenants at no cost to you", style = TitleTextStyle)

                                Spacer(modifier = Modifier.height(37.dp))

                                // Fixed copy; each "\n" + "\n" pair leaves a blank line between
                                // paragraphs.
                                Text(
                                    text = "We have teamed up with RentPrep to offer TransUnion Full Credit Report.\n" +
                                            "\n" +
                                            "Applicants pay only $40.00\n" +
                                            "\n" +
                                            "TransUnion referencing includes: FCRA Customer Support, SSN Verification, Address History, Bankruptcies, Search, National Eviction Search, National U.S Criminal Search, U.S Sex Offender Search, Global Homeland Search, Full Credit Report and Credit Score.",
                                    style = BodyTextStyle.copy(textAlign = TextAlign.Center)
                                )

                                // Passes null, so the receiver of onClickApplication can tell this
                                // request apart from a tap on a real application.
                                TextButton(onClick = { onClickApplication(null) }) {
                                    Text("Learn more")
                                }

                                Spacer(modifier = Modifier.height(36.dp))

                                // Starts a new application through the same callback as the header
                                // plus button.
                                PrimaryButton(
                                    "Run tenant screening",
                                    textStyle = ButtonTextStyle,
                                    onClick = { createScreeningApplication() }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Runs once each time a new error message is set, opening the error dialog route. That route
    // closes itself once the message is cleared.
    if (viewModel.errorMessage != null) {
        LaunchedEffect(viewModel.errorMessage) {
            navController.navigate("SomethingWentWrong")
        }
    }
}


/**
 * Holds four composable lambdas as vals, so each lambda object is created once when the object is
 * initialized rather than on every recomposition.
 */
object TenantScreeningListKt
{
	// An OK label written for a RowScope slot such as a TextButton's content.
	val lambda_1: @Composable RowScope.() -> Unit = {
		Text("OK")
	}

	// A spinner centered in a fixed 100dp square box.
	val lambda_2: @Composable () -> Unit = {
		Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center) {
			CircularProgressIndicator()
		}
	}

	// An add icon with no content description.
	val lambda_3: @Composable () -> Unit = {
		Icon(Icons.Default.Add, contentDescription = null)
	}

	// A prompt label styled with buttonTextStyle, also for a RowScope slot.
	val lambda_4: @Composable RowScope.() -> Unit = {
		Text("Tap to see example report.", style = buttonTextStyle)
	}
}
