/*
 * Builds the add-or-edit screen for one mileage record, with all form state held in a view model
 * that both reads and writes it. On first composition a one-time effect seeds that view model from
 * a tracked route, an existing rental, or neither, and stops any running route tracking. The body
 * draws a static route map, distance and duration fields, optional stop entry, a date range,
 * collapsible extras and, for an existing record, a delete button. Exit, delete, error and loading
 * dialogs appear from local flags or view model fields, and a trailing effect moves the map camera
 * to fit the route.
 */
package app.ui.mileage

import app.onboarding.MileageEditorViewModel
import app.model.Listing
import app.model.Rental
import ui.theme.RouteLineColor
import tracking.TrackingCommands
import app.helpers.truncateToDay
import app.ui.datepicker.DateRangePicker
import mileage.routeentry.routeEntry
import app.formui.TextEntryByText
import androidx.activity.compose.BackHandler
import ui.form.EntryTitle
import ui.form.ScaffoldWithTopBar
import ui.form.SimpleAlertDialog
import ui.form.CurrencyTextEntry
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.input.KeyboardCapitalization
import java.time.LocalDate
import java.time.ZoneId
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberMarkerState
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute
import org.koin.androidx.compose.koinViewModel
import androidx.appcompat.app.AppCompatActivity
import java.util.Date

@Composable
fun MileageEntry(
    route: TrackedMileageRoute? = null,
    options: MileageEntryOptions = MileageEntryOptions(),
    canEdit: Boolean,
    listing: Listing?,
    rental: Rental? = null
) {
    // Resolved through Koin, so the instance outlives recompositions of this function and keeps
    // the edited values while the screen recomposes.
    val viewModel: MileageEditorViewModel = koinViewModel()
    val context = LocalContext.current
    // The constant key makes this run once when the screen enters composition, not on
    // recomposition. If both route and rental are given, the import runs first and the load
    // second. Only when both are null is the route cleared.
    LaunchedEffect(null) {
        route?.let { viewModel.importTrackedRoute(route) }
        rental?.let { viewModel.loadMileage(rental) }
        if (rental == null && route == null) {
            viewModel.clearRoute()
        }
        // Stop any running route tracking while the entry is edited
        TrackingCommands.sendCommand(context, "ACTION_STOP")
    }

    // Stored with the library's saver so the map position survives configuration changes instead
    // of resetting to the default camera.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    }
    // Checked during composition. The context must be an AppCompatActivity, otherwise the cast
    // throws ClassCastException.
    if (viewModel.isSaved) {
        (context as AppCompatActivity).finish()
    }
    // Blocks input while loading: back and outside taps cannot close it, and the dismiss callback
    // only resets the loading flag.
    if (viewModel.isLoading) {
        Dialog(
            onDismissRequest = { viewModel.updateLoading(false) },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }
    // Plain remember, so an open exit prompt is not restored after a configuration change.
    var showExitDialog by remember { mutableStateOf(false) }
    // Confirming finishes the activity without saving, so whatever the view model holds is
    // dropped.
    if (showExitDialog) {
        SimpleAlertDialog(
            title = "Exit",
            description = "Are you sure you want to exit? All changes will be lost.",
            dismiss = { showExitDialog = false },
            dismissAction = { showExitDialog = false },
            positiveAction = {
                showExitDialog = false
                (context as AppCompatActivity).finish()
            },
            positiveActionTitle = "Exit",
            cancelActionTitle = "Cancel",
            icon = rememberVectorPainter(Icons.Default.Warning)
        )
    }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The delete itself runs only after confirmation, passing the same canEdit and listing that
    // save uses.
    if (showDeleteDialog) {
        SimpleAlertDialog(
            title = "Delete",
            description = "Are you sure you want to delete?",
            dismiss = { showDeleteDialog = false },
            dismissAction = { showDeleteDialog = false },
            positiveAction = {
                showDeleteDialog = false
                viewModel.deleteMileage(canEdit, listing)
            },
            positiveActionTitle = "Delete",
            cancelActionTitle = "Cancel",
            icon = rememberVectorPainter(Icons.Default.Delete)
        )
    }
    // Shown whenever the view model holds a message. Both dismissal and the Ok button reset it to
    // null, and that hides the dialog on the next composition.
    viewModel.errorMessage?.let {
        SimpleAlertDialog(
            title = it,
            description = null,
            dismiss = { viewModel.updateErrorMessage(null) },
            positiveAction = { viewModel.updateErrorMessage(null) },
            positiveActionTitle = "Ok",
            icon = null
        )
    }
    // Always enabled, so system back never closes the screen directly and instead routes through
    // the same exit confirmation as the close icon.
    BackHandler(true) { showExitDialog = true }
    // Saveable, so the extras section stays open or closed across configuration changes.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    // The title depends only on rental. For example, a tracked route with no rental shows "Add
    // mileage", while any rental, with or without a route, shows "Edit mileage". Save passes
    // canEdit and listing to the view model, and the screen closes only once the view model
    // reports isSaved.
    ScaffoldWithTopBar(
        title = if (rental == null) "Add mileage" else "Edit mileage",
        navigationIcon = {
            IconButton(onClick = { showExitDialog = true }) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = { viewModel.saveMileage(canEdit, listing) }) {
                Text(text = "Save")
            }
        }
    ) {
        LazyColumn {
            item {
                // Every gesture and control is off, so the map is a fixed preview. The camera
                // moves only through the effect at the end of this function.
                val uiSettings = remember {
                    mutableStateOf(
                        MapUiSettings(
                            compassEnabled = false,
                            indoorLevelPickerEnabled = false,
                            mapToolbarEnabled = false,
                            myLocationButtonEnabled = false,
                            rotationGesturesEnabled = false,
                            scrollGesturesEnabled = false,
                            scrollGesturesEnabledDuringRotateOrZoom = false,
                            tiltGesturesEnabled = false,
                            zoomControlsEnabled = false,
                            zoomGesturesEnabled = false
                        )
                    )
                }
                val properties = remember {
                    mutableStateOf(MapProperties(isMyLocationEnabled = false, mapType = MapType.NORMAL))
                }
                GoogleMap(
                    modifier = Modifier.height(190.dp),
                    cameraPositionState = cameraPositionState,
                    properties = properties.value,
                    uiSettings = uiSettings.value,
                ) {
                    // Each polyline gets a start marker at its first point and an end marker at
                    // its last. Positions are reassigned on every composition. A one-point line
                    // puts both markers on the same spot, and an empty line draws no markers.
                    viewModel.mileageRoute?.listOfPolylines?.forEach {
                        val startMarkerState = rememberMarkerState()
                        val endMarkerState = rememberMarkerState()
                        it.firstOrNull()?.let { first ->
                            startMarkerState.position = first
                            Marker(state = startMarkerState)
                        }
                        it.lastOrNull()?.let { last ->
                            endMarkerState.position = last
                            Marker(state = endMarkerState)
                        }
                        Polyline(
                            points = it,
                            color = RouteLineColor,
                            startCap = RoundCap(),
                            endCap = RoundCap(),
                            geodesic = true,
                            jointType = JointType.ROUND
                        )
                    }
                }
            }
            // Shown only once a route exists. Duration edits go to updateDuration and distance
            // edits go to setDistance.
            item {
                viewModel.mileageRoute?.let { routeRecord ->
                    DistanceTime(
                        state = routeRecord,
                        showRouteEntry = true,
                        onDurationChange = { viewModel.updateDuration(it) },
                        onDistanceChange = { viewModel.setDistance(it) }
                    )
                }
            }
            // routeEntry adds its own list items in this position. With three visible stops
            // removal is allowed; after one is removed the size is 2 and removal turns off. At ten
            // stops, adding is disabled.
            if (options.showRouteEntry) {
                // Stops can be removed while more than two remain and added up to ten
                routeEntry(
                    viewModel = viewModel,
                    editable = viewModel.visibleItems.size > 2,
                    addEnabled = viewModel.visibleItems.size < 10
                )
            }
            item {
                Row {
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Spacer(modifier = Modifier.height(24.dp))
                        EntryTitle("Dates")
                        Spacer(modifier = Modifier.height(16.dp))
                        // These local helpers convert through the system default zone. A Date at
                        // 23:30 local time becomes that calendar day, and converting back yields
                        // midnight of that day, so the time of day is lost.
                        fun Date.local() = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                        fun LocalDate.date() = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
                        // Resetting the start sets today truncated to the day, and resetting the
                        // end clears it to null. A new range with a null end updates only the
                        // start and leaves the stored end date as it was.
                        DateRangePicker(
                            startDate = viewModel.startDate?.local(),
                            endDate = viewModel.endDate?.local(),
                            resetToDefaultStartDate = { viewModel.updateStartDate(Date().truncateToDay()) },
                            resetToDefaultEndDate = { viewModel.updateEndDate(null) },
                            newDateRange = { start, end ->
                                viewModel.updateStartDate(start.date())
                                end?.let { viewModel.updateEndDate(it.date()) }
                            },
                            icon = { Icon(Icons.Default.DateRange, contentDescription = null) },
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
            item {
                Column {
                    Spacer(modifier = Modifier.height(24.dp))
                    // The whole header row and the arrow button both flip the same flag, so either
                    // one toggles the section.
                    Row(
                        modifier = Modifier.clickable {
                            isExpanded = !isExpanded
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(16.dp))
                        // The arrow turns 180 degrees with animation when expanded and returns to
                        // 0 when collapsed.
                        val rotationAngle by animateFloatAsState(
                            targetValue = if (isExpanded) 180f else 0f
                        )
                        EntryTitle(
                            "Additional options",
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = { isExpanded = !isExpanded }) {
                            Icon(
                                imageVector = Icons.Default.ExpandMore,
                                contentDescription = null,
                                modifier = Modifier.rotate(rotationAngle)
                            )
                        }
                    }
                    Divider()
                    AnimatedVisibility(visible = isExpanded) {
                        Column {
                            Row {
                                Spacer(modifier = Modifier.width(16.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    Spacer(modifier = Modifier.height(24.dp))
                                    // The Purpose text is written into startAddress, and an empty
                                    // field is stored as null rather than as an empty string.
                                    TextEntryByText(
                                        label = "Purpose",
                                        onValueChange = { viewModel.updateStartAddress(if (it.isEmpty()) null else it) },
                                        value = viewModel.startAddress,
                                        placeholder = "Purpose"
                                    )
                                    Spacer(modifier = Modifier.height(24.dp))
                                    // The parking value is passed to the view model unchanged,
                                    // with no empty-to-null mapping as the text fields have.
                                    CurrencyTextEntry(
                                        label = "Parking",
                                        onValueChange = { viewModel.updateParking(it) },
                                        value = viewModel.parking,
                                        placeholder = "Parking"
                                    )
                                    Spacer(modifier = Modifier.height(24.dp))
                                    CurrencyTextEntry(
                                        label = "Tolls",
                                        onValueChange = { viewModel.updateTolls(it) },
                                        value = viewModel.tolls,
                                        placeholder = "Tolls"
                                    )
                                    Spacer(modifier = Modifier.height(24.dp))
                                    // Multi-line with no line limit, a minimum height and sentence
                                    // capitalization. As with Purpose, clearing the field stores
                                    // null.
                                    TextEntryByText(
                                        label = "Notes",
                                        onValueChange = { viewModel.updateNotes(if (it.isEmpty()) null else it) },
                                        value = viewModel.note,
                                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                                        maxLines = Int.MAX_VALUE,
                                        placeholder = "Notes",
                                        textFieldModifier = Modifier.heightIn(min = 123.dp)
                                    )
                                }
                                Spacer(modifier = Modifier.width(16.dp))
                            }
                            // Leaves room below the last field when the section is expanded.
                            Spacer(modifier = Modifier.height(64.dp))
                        }
                    }
                }
            }
            // The delete button appears only when the view model holds a current record, so a
            // brand-new entry has nothing to delete.
            if (viewModel.currentMileage != null) {
                item {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.width(16.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Spacer(modifier = Modifier.height(32.dp))
                            // Only opens the confirmation dialog. The actual delete happens in
                            // that dialog's positive action.
                            Button(
                                onClick = {
                                    showDeleteDialog = true
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(
                                    MaterialTheme.colors.error,
                                    MaterialTheme.colors.onError
                                )
                            ) {
                                Text(text = "Delete")
                            }
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
            }
        }
    }
    // Keyed on the route object, so it restarts whenever the view model replaces the route and
    // cancels any animation still running. The camera fits the route bounds with 100 pixels of
    // padding, and it is skipped when there is no route or no bounds.
    LaunchedEffect(viewModel.mileageRoute) {
        viewModel.mileageRoute?.latLngBounds?.let {
            cameraPositionState.animate(
                update = CameraUpdateFactory.newLatLngBounds(it, 100),
            )
        }
    }
}
