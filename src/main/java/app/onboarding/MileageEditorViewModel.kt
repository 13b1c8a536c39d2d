/*
 * Holds the state of a mileage entry form and turns it into create, update or delete calls on a
 * mileage data source. Compose state fields hold the form values, and the inherited item list
 * holds the address entries, which starts as two blank entries. loadMileage fills the form from a
 * saved record. importTrackedRoute reverse-geocodes a tracked route's end points into addresses,
 * and fetchRoute asks the directions repository for a route between the entries' place IDs.
 * saveMileage validates, then creates when no record was loaded and updates otherwise; each
 * repository call runs in viewModelScope with isLoading raised around it, and a true result tracks
 * an analytics event and sets isSaved.
 */
package app.onboarding

import app.format.getTruncatedClassName
import app.helpers.truncateToDay
import app.listing.OdometerReading
import app.model.Listing
import app.model.Rental
import app.repository.AnalyticsTracker
import app.repository.DirectionsRepository
import app.repository.GeocodingRepository
import app.repository.MileageDataSource
import app.state.asString
import app.state.toDto
import app.state.toTrackedRoute
import app.ui.form.AddressEntry
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.valsaria.landlordstudio.data.model.MileageRoute
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute
import com.valsaria.landlordstudio.data.model.google.places.Waypoint
import com.valsaria.landlordstudio.data.model.google.places.WaypointRoute
import com.valsaria.landlordstudio.data.model.google.places.Waypoints
import com.valsaria.landlordstudio.data.model.mixpanel.mileage.MileageEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ui.filter.PagedItemsViewModel
import java.util.Date

class MileageEditorViewModel(
    private val directionsRepository: DirectionsRepository,
    private val mileageRepository: MileageDataSource,
    private val geocodingRepository: GeocodingRepository,
    private val mixPanelRepository: AnalyticsTracker,
) : PagedItemsViewModel<AddressEntry>(), DateRangeViewModel {

    // form view states
    // the route is mutated in place, so every assignment has to notify observers
    var mileageRoute by mutableStateOf<MileageRoute?>(null, neverEqualPolicy())
        private set

    var startAddress by mutableStateOf<String?>(null)
        private set

    var parking by mutableStateOf<String?>(null)
        private set

    var note by mutableStateOf<String?>(null)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var isSaved by mutableStateOf(false)
        private set

    /**
     * Starts true and loadMileage sets it false; saveMileage builds the numbered steps note only
     * while it is true.
     */
    var isCreating by mutableStateOf(true)
        private set

    var isAutoTracked by mutableStateOf(false)
        private set

    var tolls by mutableStateOf<String?>(null)
        private set

    var routeRequest by mutableStateOf(OdometerReading(null, null))
        private set

    /**
     * A plain field, not Compose state. Once loadMileage sets it, saveMileage updates instead of
     * creating, and deleteMileage has a record to delete.
     */
    var currentMileage: Rental? = null
        private set

    /**
     * Written by updateError when a repository flow fails; only errorMessage is observable by the
     * screen.
     */
    private var error: Throwable? = null

    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Defaults to today truncated to the day, so a new entry already passes the start date check
     * in validate; endDate starts empty.
     */
    override var startDate: Date? by mutableStateOf<Date?>(Date().truncateToDay())

    override var endDate: Date? by mutableStateOf<Date?>(null)

    init {
        // Each resetForm call appends one blank AddressEntry, so the form starts with a start
        // entry and an end entry; loadMileage writes into positions 0 and 1 and relies on both
        // existing.
        resetForm()
        resetForm()
        startRefresh()
    }

    fun loadMileage(currentMileage: Rental) {
        isCreating = false
        mileageRoute = currentMileage.toTrackedRoute()
        startAddress = currentMileage.status
        parking = currentMileage.balance?.toString()
        note = currentMileage.notes
        tolls = currentMileage.fee?.toString()
        this.currentMileage = currentMileage
        routeRequest = currentMileage.toDto()
        startDate = currentMileage.date
        endDate = currentMileage.endDate

        // A null reference or type becomes an empty address. The end value is read from the last
        // entry but written at index 1, and these are the same entry only while the list holds
        // exactly two.
        val start = visibleItems.first().copy(address = currentMileage.reference ?: "")
        replaceAt(0, start)

        val end = visibleItems.last().copy(address = currentMileage.type ?: "")
        replaceAt(1, end)

        viewModelScope.launch(Dispatchers.IO) {
            mixPanelRepository.track(MileageEvents.mileageViewedEvent)
        }
    }

    fun importTrackedRoute(newRoute: TrackedMileageRoute) {
        mileageRoute = newRoute

        // The screen reads the address list while it is refilled, so the form's state changes on
        // the main thread; only the blocking geocoder runs on IO.
        viewModelScope.launch {

            updateAutoTracked(true)

            // This replaces any note the user had typed with the fixed text.
            updateNotes("Auto-created by mileage tracker")

            // The polylines are joined into one point list, so the start is the first point of the
            // first non-empty polyline and the end is the last point of the last one; for [[a, b],
            // [c, d]] the lookup runs from a to d. With no points, no lookup runs and the address
            // entries stay as they were.
            val path = newRoute.listOfPolylines.flatten()

            val start = path.firstOrNull()
            val end = path.lastOrNull()

            if (start != null && end != null) {
                loadRouteFromPoints(start to end)
            }
        }
    }

    fun updateError(error: Throwable?) {
        this.error = error
    }

    fun updateErrorMessage(message: String?) {
        errorMessage = message
    }

    fun updateLoading(loading: Boolean) {
        isLoading = loading
    }

    fun updateStartAddress(address: String?) {
        startAddress = address
    }

    override fun updateEndDate(date: Date?) {
        endDate = date
    }

    override fun updateStartDate(date: Date?) {
        startDate = date
    }

    fun updateNotes(notes: String?) {
        note = notes
    }

    fun updateCreating(creating: Boolean) {
        isCreating = creating
    }

    fun updateAutoTracked(autoTracked: Boolean) {
        isAutoTracked = autoTracked
    }

    fun updateParking(newParking: String) {
        // Parking is stored only when toBigDecimalOrNull accepts the text, and blank input clears it to null;
        // other rejected text leaves the previous value unchanged.
        if (newParking.toBigDecimalOrNull() != null) {
            parking = newParking
        }

        if (newParking.isBlank()) {
            parking = null
        }
    }

    /**
     * Follows the same rule as updateParking: "3.50" is stored, "  " clears tolls to null, and
     * "3.5x" keeps the previous value.
     */
    fun updateTolls(newTolls: String) {
        if (newTolls.toBigDecimalOrNull() != null) {
            tolls = newTolls
        }

        if (newTolls.isBlank()) {
            tolls = null
        }
    }

    /**
     * The first failing check sets errorMessage and returns false. For example, a distance of 0.0
     * reports the distance message even when startDate is also null.
     */
    fun validate(): Boolean {

        val rawDistance = mileageRoute?.distanceConverted

        if (rawDistance == null || rawDistance!! <= 0.0) {

            updateErrorMessage("Please enter a valid distance")

            return false
        }

        if (startDate == null) {

            updateErrorMessage("Please enter a start date")

            return false
        }

        return true
    }

    fun resetForm() {
        addItem(AddressEntry())
    }

    /**
     * When routeRequest yields a distance, it is written into the current route as a Double; with
     * no route loaded, updateDistance leaves mileageRoute null.
     */
    fun updateTravellingData() {

        val distance = routeRequest.distance()

        if (distance != null) {
            updateDistance(distance.toDouble())
        }
    }

    fun fetchRoute() {
        viewModelScope.launch(Dispatchers.IO) {

            // Every entry must already carry a placeId, so a route is requested only after each
            // address has been picked from a place result.
            val hasAllAddresses = visibleItems.all { it.placeId != null }

            if (!hasAllAddresses) return@launch

            if (visibleItems.size < 2) return@launch

            val start = visibleItems.firstOrNull()?.placeId?.let { Waypoint(false, true, it) }

            val end = visibleItems.lastOrNull()?.placeId?.let { Waypoint(false, true, it) }

            if (start != null && end != null) {

                updateLoading(true)

                // With entries A, B and C, the start is A, the end is C and the one intermediate
                // waypoint is B; with exactly two entries the intermediate list is empty. takeIf
                // would drop all waypoints if any placeId were null, which the check above already
                // rules out.
                val waypoints = visibleItems.drop(1)
                    .dropLast(1).map {
                        it.placeId?.let { waypoint -> Waypoint(true, true, waypoint) }
                    }.takeIf { allDestinationNotNull -> allDestinationNotNull.any { destination -> destination == null }.not() }
                    ?.let { destinations -> Waypoints(destinations.filterNotNull()) }

                val route = WaypointRoute(waypoints, start, end)

                // A failure records the error and clears loading, while a non-null response
                // replaces mileageRoute and clears loading.
                directionsRepository.getRoute(route).catch {
                    updateError(it)
                    updateLoading(false)
                }.collect { response ->
                    response?.let {
                        mileageRoute = response
                        updateLoading(false)
                    }
                }

            }
        }
    }

    /**
     * Start and end odometer readings use the parking rule: numeric text such as "10420" is stored
     * in a copied routeRequest, blank text clears that side to null, and other text is ignored.
     */
    fun updateStart(start: String) {
        if (start.toBigDecimalOrNull() != null) {
            routeRequest = routeRequest.copy(start = start)
        }
        if (start.isBlank()) {
            routeRequest = routeRequest.copy(start = null)
        }
    }

    fun updateEnd(end: String) {
        if (end.toBigDecimalOrNull() != null) {
            routeRequest = routeRequest.copy(end = end)
        }
        if (end.isBlank()) {
            routeRequest = routeRequest.copy(end = null)
        }
    }

    fun saveMileage(
        authenticated: Boolean,
        listing: Listing?,
    ) {

        // validate runs on the calling thread before the coroutine starts, so an invalid form sets
        // errorMessage at once and never raises isLoading.
        if (!validate()) return

        viewModelScope.launch(Dispatchers.IO) {
            val mileage = currentMileage
            // validate has already checked the distance, but the route is read again inside the
            // coroutine and the work stops quietly if it is gone.
            val route = mileageRoute ?: return@launch
            val distance = route.distanceConverted ?: return@launch


            updateLoading(true)

            val address1 = visibleItems.firstOrNull()?.address
            val address2 = visibleItems.lastOrNull()?.address

            if (mileage == null) {

                var extraNoteContent = ""

                // With more than two entries A, B and C, the extra text is "Steps: \n1. A\n2.
                // B\n3. C"; a loaded record (isCreating false) or exactly two entries add nothing.
                if (isCreating && visibleItems.size > 2) {
                    var cnt = 0
                    extraNoteContent = visibleItems.joinToString(
                        prefix = "Steps: \n",
                        separator = "\n",
                        transform = { item ->
                            "${++cnt}. ${item.address}"
                        },
                    )
                }

                // The note and steps are always joined by a newline, so a null note with no steps
                // is sent as "\n".
                val accumulatedNotes = "${note ?: ""}\n$extraNoteContent"

                mileageRepository.createMileage(
                    authenticated,
                    listing,
                    startDate,
                    endDate,
                    mileageRoute?.durationMillis,
                    distance.asString(),
                    routeRequest,
                    address1,
                    address2,
                    startAddress,
                    accumulatedNotes,
                    parking,
                    tolls,
                ).catch {
                    updateError(it)
                    updateLoading(false)
                }.collect { response ->
                    updateLoading(false)
                    // A false result only clears loading, which leaves isSaved false so the form
                    // stays open for another attempt.
                    if (response) {
                        val evt = if (isAutoTracked) {
                            MileageEvents.mileageAutoTrackerCreatedEvent
                        } else {
                            MileageEvents.mileageManuallyCreatedEvent
                        }

                        mixPanelRepository.track(evt)

                        isSaved = true
                    }
                }
            } else {

                // The loaded record's label is passed as the timestamp, alongside the current form
                // values.
                mileageRepository.updateMileage(
                    authenticated = authenticated,
                    listing = listing,
                    startDate = startDate,
                    endDate = endDate,
                    distance = distance.asString(),
                    route = routeRequest,
                    address1 = address1,
                    address2 = address2,
                    note = note,
                    parking = parking,
                    tolls = tolls,
                    startAddress = startAddress,
                    duration = mileageRoute?.durationMillis,
                    timestamp = mileage.label,
                ).catch {
                    getTruncatedClassName()
                    if (it.message == null) {
                        it.stackTraceToString()
                    }
                    // A failure records the error and clears loading without setting isSaved.
                    updateError(it)
                    updateLoading(false)
                }.collect { response ->
                    updateLoading(false)
                    if (response) {
                        mixPanelRepository.track(MileageEvents.mileageEditedEvent)
                        isSaved = true
                    }
                }
            }
        }
    }

    fun deleteMileage(
        authenticated: Boolean,
        listing: Listing?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // This does nothing when no mileage has been loaded; a delete failure clears
            // loading and records the error.
            val mileage = currentMileage ?: return@launch

            updateLoading(true)

            mileageRepository.deleteMileage(
                mileage,
                authenticated,
                listing,
            ).catch {
                updateError(it)
                updateLoading(false)
            }.collect {
                updateLoading(false)
                // Only a true result tracks the delete event and sets isSaved; false only clears
                // loading.
                if (it) {
                    mixPanelRepository.track(MileageEvents.mileageDeletedEvent)
                    isSaved = true
                }
            }
        }
    }

    fun clearRoute() {
        // Uses an empty route rather than null, so later updateDistance and updateDuration calls
        // still have an object to mutate.
        mileageRoute = TrackedMileageRoute(null, null)
    }

    fun updateDistance(value: Double?) {
        // When mileageRoute is null this does nothing; otherwise the same object is changed and
        // reassigned, and that assignment is what notifies observers.
        mileageRoute = mileageRoute?.also {
            it.setDistance(value)
        }
    }

    fun updateDistance(value: String?) {
        mileageRoute = mileageRoute?.also {
            it.setDistance(value)
        }
    }

    /**
     * For example, "12.3" is stored, "" clears the distance, and "12,3" keeps the current value.
     */
    fun setDistance(distance: String?) {

        val text = distance

        // The text is stored only when toDoubleOrNull accepts it, and null or blank clears the distance;
        // other rejected text keeps the current distance.
        if (text != null && text.toDoubleOrNull() != null) {
            updateDistance(distance)
        }

        if (text == null || text.isBlank()) {
            // The cast selects the String overload of updateDistance for a null argument.
            updateDistance(null as String?)
        }
    }

    fun updateDuration(duration: Long) {
        mileageRoute = mileageRoute?.also {
            it.setDuration(duration)
        }
    }

    /**
     * The address list is cleared and rebuilt as a start entry and an end entry from the two
     * lookups, with a blank entry whenever a lookup fails or returns null. The end lookup starts
     * only after the start lookup has produced a result or failed, and loading is cleared after
     * the end result.
     */
    private suspend fun loadRouteFromPoints(
        points: Pair<LatLng, LatLng>,
    ) {
        updateLoading(true)

        clear()

        // flowOn moves only the geocoder call to IO; catch and collect run in the caller's context
        // on the main thread. A failed start lookup adds a blank start entry and still looks up
        // the end.
        geocodingRepository.reverseGeocode(points.first).flowOn(Dispatchers.IO).catch {

            resetForm()

            geocodingRepository.reverseGeocode(points.second).flowOn(Dispatchers.IO).catch {

                resetForm()

                updateLoading(false)
            }.collect {

                if (it != null) {
                    val startAddressEntry =
                        AddressEntry(address = it.formattedAddress)

                    addItem(startAddressEntry)

                } else {

                    resetForm()
                }

                updateLoading(false)
            }
        }.collect {

            if (it != null) {
                val startAddressEntry =
                    AddressEntry(address = it.formattedAddress)

                addItem(startAddressEntry)

            } else {

                resetForm()
            }

            // This lookup is nested in the start lookup's collect, so the end entry is always
            // added after the start entry.
            geocodingRepository.reverseGeocode(points.second).flowOn(Dispatchers.IO).catch {

                resetForm()

                updateLoading(false)
            }.collect {

                if (it != null) {
                    val endAddressEntry =
                        AddressEntry(address = it.formattedAddress)

                    addItem(endAddressEntry)
                } else {

                    resetForm()
                }
                updateLoading(false)
            }
        }
    }
}
