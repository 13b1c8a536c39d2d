/*
 * Composables for a route-tracking screen: it first asks for location permission, then binds to
 * LocationTrackingService, then draws the map, the distance and time, and the controls from the
 * service's state. MappedMap checks fine location first and then background location, and binds
 * only once both are granted. Each time it composes, it reads serviceState: UNINITIALISED sends
 * ACTION_INIT, and every other state shows the Scaffold. Commands go to the service as action
 * strings through TrackingCommands.sendCommand, while the route, distance and location are read
 * straight from the bound service. The "Save and exit" button is enabled only once any route point
 * exists. It copies trackedRoute with the combined points before sending ACTION_STOP, and passes
 * that copy to onCompletion. TrackingMap draws each point list as its own polyline and moves the
 * camera to follow the route and the current location.
 */
package ui.form

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute
import com.valsaria.landlordstudio.data.service.LocationTrackingService
import tracking.TrackingCommands
import tracking.TrackingState
import tracking.TrackingState.INITIALISED
import tracking.TrackingState.PAUSED
import tracking.TrackingState.RUNNING
import tracking.TrackingState.STOPPED
import tracking.TrackingState.UNINITIALISED
import app.ui.mileage.DistanceTime
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ui.theme.ColorTokens
import ui.theme.RouteLineColor

/**
 * onCompletion gets a copy of the tracked route whose polylines are the service's combined points
 * at the moment "Save and exit" is pressed. onActive is called from the service connection when
 * the bound service already reports a state other than UNINITIALISED.
 */
@Composable
fun MappedMap(
    onCompletion: (TrackedMileageRoute) -> Unit,
    onActive: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Both permission flags start false, so nothing past the permission checks is composed until
    // checkPermission's callbacks report a grant.
    val fineLocationPermission = remember { mutableStateOf(false) }
    val backgroundLocationPermission = remember { mutableStateOf(false) }
    // Check for the FINE LOCATION PERMISSION
    checkPermission(
        onIsGranted = { isGranted ->
            fineLocationPermission.value = isGranted
        },
        permission = Manifest.permission.ACCESS_FINE_LOCATION,
        coroutineScope = coroutineScope,
    )

    // Background location is requested only after fine location is granted, because this branch is
    // not composed until then.
    if (fineLocationPermission.value) {
        // From Android 10 (Q), background location is a separate runtime permission that must be
        // requested on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkPermission(
                onIsGranted = { isGranted ->
                    backgroundLocationPermission.value = isGranted
                },
                permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                coroutineScope = coroutineScope,
                showRationale = { showRationale ->
                    Text(
                        text = "Background location access is needed to keep tracking your route.",
                        modifier = Modifier.fillMaxHeight()
                    )
                }
            )
        } else {
            // On older versions, background access comes with the foreground grant, so the flag is
            // set directly and the service branch is composed in the same pass.
            backgroundLocationPermission.value = true
        }

        if (backgroundLocationPermission.value) {

            // Variables to keep track of location tracking
            var trackingService: LocationTrackingService? by remember {
                // Keeping the bound service in Compose state makes the screen compose again when
                // the connection is made or lost. While it is null, the whole tracking UI is
                // skipped.
                mutableStateOf(null)
            }

            // Set up a service connection to bind to the LocationTrackingService
            val connection = remember {
                // The connection is remembered so that the same object goes to both bindService
                // and unbindService. unbindService only releases a binding made with that exact
                // ServiceConnection.
                object : ServiceConnection {
                    override fun onServiceConnected(className: ComponentName, service: IBinder) {
                        // The cast needs the service's binder to be a
                        // LocationTrackingService.LocationBinder; any other binder type throws
                        // ClassCastException here.
                        trackingService = (service as LocationTrackingService.LocationBinder).getService()

                        // Tell the caller when tracking has already been set up
                        trackingService?.serviceState?.let { state ->
                            if (state != TrackingState.UNINITIALISED)
                                // This fires at most once per connection. It tells the caller that
                                // tracking already holds a state, for example when the screen
                                // reopens while a route is running or paused.
                                onActive()
                        }
                    }

                    override fun onServiceDisconnected(arg0: ComponentName) {
                        // Setting the service to null removes the Scaffold on the next
                        // composition, because the trackingService?.let block below then draws
                        // nothing.
                        trackingService = null
                    }
                }
            }

            // Bind to the tracking service
            val context = LocalContext.current
            // A null key runs this effect once when this branch enters composition. BIND_AUTO_CREATE
            // creates the service if needed, and the binding is released when this branch leaves
            // composition.
            DisposableEffect(key1 = null) {
                context.bindService(
                    Intent(
                        context, LocationTrackingService::class.java
                    ), connection, Context.BIND_AUTO_CREATE
                )
                onDispose {
                    context.unbindService(connection)
                }
            }

            // Alert dialog to confirm the user wants to close tracking
            val exitAlertDialog = remember { mutableStateOf(false) }

            // The flag is raised only by the BackHandler below. The positive action sends
            // ACTION_STOP, clears the flag, and then finishes the host, so this composable must
            // sit inside an AppCompatActivity or the cast throws.
            if (exitAlertDialog.value) {
                SimpleAlertDialog(
                    title = "Exit",
                    description = "Are you sure you want to exit? All changes will be lost.",
                    dismiss = { exitAlertDialog.value = false },
                    dismissAction = { exitAlertDialog.value = false },
                    positiveAction = {
                        TrackingCommands.sendCommand(context = context, action = "ACTION_STOP")
                        exitAlertDialog.value = false
                        (context as AppCompatActivity).finish()
                    },
                    positiveActionTitle = "Exit",
                    cancelActionTitle = "Cancel",
                    icon = rememberVectorPainter(Icons.Default.Warning),
                )
            }

            // While this branch is composed, every back press is caught and only opens the exit
            // dialog; it never closes the screen directly.
            BackHandler(enabled = true) {
                exitAlertDialog.value = true
            }

            // Ask the service for what initialisation to do
            trackingService?.let { service ->
                when (service.serviceState) {
                    // If the service is uninitialised then initialise the service
                    UNINITIALISED -> {
                        // Nothing is drawn in this state. The screen stays empty until the service
                        // reports another state and this block composes again.
                        TrackingCommands.sendCommand(context = context, action = "ACTION_INIT")
                    }

                    // If the service is initialised
                    // or running
                    // or paused
                    // or stopped
                    INITIALISED, RUNNING, PAUSED, STOPPED -> {

                        // Show the screen with the current state of the tracking
                        Scaffold() { innerPadding: PaddingValues ->
                            Column(
                                modifier = Modifier.padding(innerPadding)
                            ) {
                                // Draw the tracking map with the current route
                                TrackingMap(
                                    waypoints = service.getCombinedRoutePoints(),
                                    modifier = Modifier.weight(1.0f),
                                    isRunning = service.serviceState == RUNNING,
                                    currentLocation = service.lastLocation
                                )

                                // Show the distance and time the route has been tracking
                                val distanceTime: TrackedMileageRoute? = trackingService?.trackedRoute
                                // trackedRoute is read through the nullable trackingService, so a
                                // lost connection falls through to the zero-valued route below
                                // instead of failing.
                                distanceTime?.let {
                                    DistanceTime(
                                        state = it,
                                        showRouteEntry = false
                                    )
                                } ?: run {
                                    // This fallback passes a zero-valued TrackedMileageRoute, and
                                    // leaves showRouteEntry at DistanceTime's own default.
                                    DistanceTime(
                                        state = TrackedMileageRoute(
                                            0.0,
                                            0
                                        )
                                    )
                                }

                                // Row that displays two equal full buttons
                                Row(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(64.dp)) {

                                    // Start/continue the tracking button
                                    Button(
                                        modifier = Modifier
                                            .weight(1.0f)
                                            .fillMaxHeight(),
                                        onClick = {
                                            when (service.serviceState) {
                                                // The same button moves through the states:
                                                // INITIALISED sends start, RUNNING sends pause and
                                                // PAUSED sends resume. A press in STOPPED sends
                                                // nothing.
                                                INITIALISED -> {
                                                    TrackingCommands.sendCommand(
                                                        context = context,
                                                        action = "ACTION_START"
                                                    )
                                                }

                                                RUNNING -> {
                                                    TrackingCommands.sendCommand(
                                                        context = context,
                                                        action = "ACTION_PAUSE"
                                                    )
                                                }

                                                PAUSED -> {
                                                    TrackingCommands.sendCommand(
                                                        context = context,
                                                        action = "ACTION_RESUME"
                                                    )
                                                }

                                                else -> {}
                                            }
                                        },
                                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                                        shape = RectangleShape
                                    ) {
                                        // Show different text or progress bar based on the current state
                                        when (service.serviceState) {
                                            // The label follows the same state mapping as onClick,
                                            // so the text always names the command a press will
                                            // send.
                                            INITIALISED -> {
                                                Text("Start tracking")
                                            }

                                            RUNNING -> {
                                                // Right after starting, there may be no route points
                                                // yet. A spinner then replaces "Pause tracking"
                                                // until the first point exists, though a press still
                                                // sends ACTION_PAUSE.
                                                if (service.getCombinedRoutePoints().flatten().isEmpty()) {
                                                    CircularProgressIndicator(
                                                        modifier = Modifier.height(
                                                            IntrinsicSize.Max
                                                        ),
                                                        color = Color.White
                                                    )
                                                } else {
                                                    Text("Pause tracking")
                                                }
                                            }

                                            PAUSED -> {
                                                Text("Resume tracking")
                                            }

                                            else -> {}
                                        }
                                    }

                                    // Stop tracking button
                                    Button(
                                        modifier = Modifier
                                            .weight(1.0f)
                                            .fillMaxHeight(),
                                        onClick = {
                                            val routePoints = service.getCombinedRoutePoints()
                                            val routeCopy = service.trackedRoute.copy(
                                                polylines = routePoints
                                            )
                                            TrackingCommands.sendCommand(
                                                context = context,
                                                action = "ACTION_STOP"
                                            )
                                            onCompletion(routeCopy)
                                        },
                                        enabled = service.getCombinedRoutePoints()
                                            .flatten()
                                            .isNotEmpty(),
                                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                                        shape = RectangleShape,
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = ColorTokens.buttonColor(),
                                            contentColor = Color.White,
                                        )
                                    ) {
                                        // Save and exit button
                                        Text("Save and exit")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * waypoints is a list of point lists, and each inner list is drawn as a separate polyline.
 * isRunning locks the camera gestures so the map keeps following the tracked location, and
 * currentLocation recentres the camera when it changes.
 */
@Composable
fun TrackingMap(
    waypoints: List<List<LatLng>>,
    modifier: Modifier = Modifier,
    isRunning: Boolean,
    currentLocation: LatLng?
) {

    // Variables to remember various properties of the map
    val uiSettings =
        remember(isRunning) {  // Remember the current UI settings of the map depending on the state
            // remember(isRunning) rebuilds this whenever isRunning flips. For example, isRunning =
            // true turns off scroll, zoom and the my-location button, but leaves rotation, tilt,
            // the compass and the zoom controls on.
            derivedStateOf {
                MapUiSettings(
                    compassEnabled = true,
                    indoorLevelPickerEnabled = false,
                    mapToolbarEnabled = true,
                    myLocationButtonEnabled = !isRunning,
                    rotationGesturesEnabled = true,
                    scrollGesturesEnabled = !isRunning,
                    scrollGesturesEnabledDuringRotateOrZoom = !isRunning,
                    tiltGesturesEnabled = true,
                    zoomControlsEnabled = true,
                    zoomGesturesEnabled = !isRunning,
                )
            }
        }
    // These properties are never changed here. The my-location layer they enable needs location
    // permission, which MappedMap checks before it composes this map.
    val properties = remember {
        mutableStateOf(
            MapProperties(
                isMyLocationEnabled = true,
                mapType = MapType.NORMAL,
            )
        )
    }

    // The camera state outlives recompositions, so the two effects below can read and keep its
    // current zoom, tilt and bearing.
    val cameraPositionState = rememberCameraPositionState()

    // This runs whenever waypoints changes by equality. It centres on the first point of the first
    // segment and keeps the current zoom, tilt and bearing; for example, [[A, B], [C]] moves the
    // camera to A.
    LaunchedEffect(waypoints) {
        // An empty outer list or an empty first segment gives null here, which leaves the camera
        // where it is.
        val skiaLatLng = waypoints.firstOrNull()?.firstOrNull()
        skiaLatLng?.let { position ->
            // Change the camera position to match the route
            cameraPositionState.position =
                CameraPosition(
                    position,
                    cameraPositionState.position.zoom,
                    cameraPositionState.position.tilt,
                    cameraPositionState.position.bearing
                )
        }
    }

    // Each new non-null location snaps the camera to it at zoom 15, with tilt and bearing reset to
    // 0. Any zoom the user chose is replaced.
    LaunchedEffect(currentLocation) {
        currentLocation?.let {
            cameraPositionState.position = CameraPosition(it, 15.0f, 0.0f, 0.0f)
        }
    }

    Column(
        modifier = modifier
    ) {
        // The Box takes all the column's height, and the caller's modifier (weight 1 in MappedMap)
        // decides how tall the whole map area is.
        Box(modifier = Modifier.weight(1.0f)
            .fillMaxWidth()) {

            // The box holding the map
            GoogleMap(
                modifier = Modifier.matchParentSize(),
                cameraPositionState = cameraPositionState,
                properties = properties.value,
                uiSettings = uiSettings.value,
            ) {
                // Drawing one Polyline per inner list means the end of one list is never joined to
                // the start of the next. geodesic = true draws each segment along the great-circle
                // path instead of a straight screen line.
                for (waypoint in waypoints)
                    Polyline(
                        points = waypoint,
                        color = RouteLineColor,
                        geodesic = true,
                        jointType = JointType.ROUND,
                    )
            }
        }
    }
}
