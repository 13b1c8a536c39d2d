/*
 * Hosts a two-destination navigation graph for adding mileage, starting on a tracking screen that
 * shows a map under a choice dialog and leading to an entry screen. A route finished on the map is
 * stored in trackedRoute. That route, or a non-null rental, moves the graph to the entry screen
 * through the LaunchedEffect at the end. The entry screen then picks which MileageEntry form to
 * compose from rental and trackedRoute.
 */
package app.ui.mileage

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.model.Listing
import app.model.Rental
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute
import tracking.TrackingCommands
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ui.form.MappedMap
import ui.form.SimpleAlertDialog

@Composable
fun MileageNav(
    canEdit: Boolean,
    listing: Listing?,
    rental: Rental?
) {

    val mileageTrackingNavController = rememberNavController()

    // Set only by MappedMap's onCompletion. It is remembered across recompositions and is a key of
    // the LaunchedEffect below, so setting it restarts that effect.
    val trackedRoute = remember { mutableStateOf<TrackedMileageRoute?>(null) }

    val context = LocalContext.current

    NavHost(
        navController = mileageTrackingNavController,
        startDestination = "mileageTracking"
    ) {

        composable("mileageEntry") {

            // These are three separate ifs rather than an else chain. If both rental and
            // trackedRoute are non-null, the first two forms are both composed on this screen.
            if (rental != null){
                MileageEntry(
                    canEdit = canEdit,
                    listing = listing,
                    rental = rental
                )
            }
            if (trackedRoute.value != null) {
                // Route-based form with showRouteEntry on; rental is not passed here.
                MileageEntry(
                    route = trackedRoute.value,
                    options = MileageEntryOptions(
                        showRouteEntry = true
                    ),
                    canEdit = canEdit,
                    listing = listing
                )
            }
            if (trackedRoute.value == null && rental == null) {
                // Plain manual form, reached through "Add manually" when neither a rental nor a
                // route is present.
                MileageEntry(
                    canEdit = canEdit,
                    listing = listing
                )
            }
        }

        composable("mileageTracking") {

            // Remembered per destination, so the dialog opens each time the tracking screen enters
            // composition.
            val showDialog = remember { mutableStateOf(true) }

            Column (
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                if (showDialog.value) {

                    // Dismissing sends ACTION_STOP and finishes the host activity; the cast throws
                    // if the context is not an AppCompatActivity. "Track route" only hides the
                    // dialog, leaving MappedMap to record.
                    SimpleAlertDialog(
                        title = "Add Mileage",
                        description = "Add manually or track your route as you go?",
                        dismissOnBackPress = true,
                        dismiss = {
                            TrackingCommands.sendCommand(context, "ACTION_STOP")
                            (context as AppCompatActivity).finish()
                            showDialog.value = false
                        },
                        dismissAction = {
                            showDialog.value = false

                            mileageTrackingNavController.currentBackStackEntry?.destination?.route?.let {
                                    // If there is no current route, the let is skipped and nothing
                                    // navigates.
                                    currentRoute ->
                                mileageTrackingNavController.navigate("mileageEntry") {
                                    // Inclusive pop removes the tracking screen, so back from the
                                    // entry screen leaves the graph instead of reopening the
                                    // dialog.
                                    popUpTo(currentRoute) {
                                        inclusive = true
                                    }
                                }
                            }
                        },
                        positiveAction = {
                            showDialog.value = false
                        },
                        positiveActionTitle = "Track route",
                        cancelActionTitle = "Add manually",
                        icon = rememberVectorPainter(Icons.Default.DirectionsCar)
                    )
                }
                // onActive hides the dialog once tracking starts. onCompletion stores the route,
                // which triggers navigation in the effect below.
                MappedMap(
                    onCompletion = { route ->
                        trackedRoute.value = route
                    },
                    onActive = { showDialog.value = false }
                )

                Spacer(modifier = Modifier.height(1.dp))
            }

        }
    }
    // Runs when a rental is given, so the tracking screen is skipped. The
    // inclusive pop replaces the current route, leaving no tracking entry for back to return to.
    LaunchedEffect(rental, trackedRoute.value) {
    if (rental != null){
        // The takeIf guard stops a second navigate to mileageEntry when the effect reruns after
        // trackedRoute changes while already there.
        mileageTrackingNavController.currentBackStackEntry?.destination?.route?.takeIf { it != "mileageEntry" }?.let { currentRoute ->
            mileageTrackingNavController.navigate("mileageEntry") {
                popUpTo(currentRoute) {
                    inclusive = true
                }
            }
        }
    }
    // Covers a route finished on the tracking screen when no rental was given, for example rental
    // null and a route just returned by MappedMap.
    if (trackedRoute.value != null) {
        mileageTrackingNavController.currentBackStackEntry?.destination?.route?.takeIf { it != "mileageEntry" }?.let { currentRoute ->
            mileageTrackingNavController.navigate("mileageEntry") {
                popUpTo(currentRoute) {
                    inclusive = true
                }
            }
        }
    }
    }
}
