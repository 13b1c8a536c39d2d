/*
 * Runs MileageTrackingActivity end to end in Robolectric with the Compose test rule, the app's
 * Koin modules and a StubServer. start() wires the base URLs and token, replaces
 * LandlordApp.dataStore with a fresh TemplateLoader for the account, and starts Koin with a
 * LocationTracker backed by hostLocationClient. That client is a dynamic proxy that forwards
 * fused-location requests to the shadow LocationManager's GPS provider. Tracking tests create
 * LocationTrackingService by hand, bind it for the screen and pump its start commands themselves.
 * Simulated fixes then flow from LocationManager through a LocationListener and a LocationCallback
 * into the service's routePoints. Assertions read the stub's Mileage table, its request log and
 * the data store.
 */
package mileage

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.appModule
import app.di.definitionsModule
import app.di.RetrofitModule
import app.landlord.ui.LandlordApp
import app.model.Rental
import app.model.TemplateLoader
import app.repository.LocationTracker
import app.util.AppInfoHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.valsaria.landlordstudio.UI.view.mileage.MileageTrackingActivity
import com.valsaria.landlordstudio.data.service.LocationTrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import tracking.TrackingState
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Date

/**
 * The mileage screen as the property page opens it (MileageTrackingActivity -> MileageNav), on the
 * app's Koin graph, against the backend stand-in. Locations come from the host's location provider
 * (Robolectric's LocationManager), handed to the app's LocationTracker as its fused client would.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MileageScreensTest {
    /**
     * The rule is empty because each test starts the activity itself through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val locationManager: LocationManager get() = app.getSystemService(LocationManager::class.java)!!

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle()).apply {
            putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl())
            putString(RetrofitModule.DIRECTIONS_URL_KEY, server.baseUrl())
        }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        LandlordApp.getInstance()
        // A new TemplateLoader replaces the shared data store, so attachments left by earlier
        // tests are not seen.
        LandlordApp.dataStore = TemplateLoader().apply { organisationId = account.organisationId }
        startKoin {
            androidContext(app)
            // The extra module's LocationTracker receives the proxy client, so location requests
            // end up at the shadow LocationManager.
            modules(appModule, definitionsModule, module {
                single { LocationTracker(10_000L, app, hostLocationClient()) }
            })
        }
    }

    @After
    fun stop() {
        // Koin is stopped so that the next test's startKoin does not find a context already
        // started.
        stopKoin()
        server.close()
    }

    /** A fused client that takes its fixes from the platform's GPS provider. */
    private fun hostLocationClient(): FusedLocationProviderClient {
        // Maps each LocationCallback to the platform listener created for it, so
        // removeLocationUpdates can unregister that same listener.
        val listeners = mutableMapOf<LocationCallback, LocationListener>()
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            when (method.name) {
                "requestLocationUpdates" -> {
                    // Arguments are read as the (request, callback, looper) overload, and each
                    // platform fix is wrapped in a single-location LocationResult for the
                    // callback.
                    val callback = args[1] as LocationCallback
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    // A minimum time of 0 and a minimum distance of 0 let every simulated fix
                    // through, delivered on the looper the caller supplied.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, args[2] as Looper)
                }
                "removeLocationUpdates" -> listeners.remove(args[0])?.let { locationManager.removeUpdates(it) }
                "hashCode" -> return@newProxyInstance listeners.hashCode()
                "equals" -> return@newProxyInstance false
                "toString" -> return@newProxyInstance "host location client"
            }
            // hashCode, equals and toString return early above because the proxy has no real
            // object behind it. Every other call, including both update calls, gets an already
            // completed Task with a null result.
            Tasks.forResult<Void>(null)
        } as FusedLocationProviderClient
    }

    /**
     * Each test adds its extras through the receiver lambda, such as isOrganisationSelected or
     * mileageID.
     */
    private fun launch(extras: Intent.() -> Unit) =
        ActivityScenario.launch<MileageTrackingActivity>(Intent(app, MileageTrackingActivity::class.java).apply(extras))

    private fun waitForText(text: String): SemanticsNodeInteraction {
        // Waits up to 15 s for any node with the text. onNodeWithText still fails if more than one
        // node matches.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text)
    }

    /**
     * isFinishing is read inside onActivity, on the main thread, and copied out through a local
     * variable.
     */
    private fun finishing(scenario: ActivityScenario<MileageTrackingActivity>): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }

    /** Waits with the main looper running (location fixes are posted to it). */
    private fun waitUntil(done: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    @Test
    fun trackedTripIsSavedAsAnAutoCreatedRecord() {
        // Background location is granted alongside fine location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The service as the system runs it: created, bound by the screen, handed its commands.
        val service = Robolectric.buildService(LocationTrackingService::class.java).create().get()
        // Binding the service's component returns this instance's own binder, so the screen talks
        // to the service the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java), service.onBind(null))
        var startId = 0
        // Robolectric records startService calls without running them. This loop feeds each queued
        // intent to onStartCommand with increasing start ids until nextStartedService returns
        // null.
        fun deliverCommands() {
            while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: return, 0, ++startId)
        }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Three fixes: the second moves east and the third moves north. The expected distance
        // below is the sum of the two legs.
        val points = listOf(53.8008 to -1.5491, 53.8008 to -1.5391, 53.8108 to -1.5391)
        launch { putExtra("isOrganisationSelected", true) }.use { scenario ->
            waitForText("Track route").performClick()
            // Tracking is ready once the service reports INITIALISED and has registered a location
            // listener; a fix sent before that would have no listener.
            waitUntil { deliverCommands(); service.serviceState == TrackingState.INITIALISED && shadowOf(locationManager).getLocationUpdateListeners().isNotEmpty() }
            waitForText("Start tracking").performClick()
            waitUntil { deliverCommands(); service.serviceState == TrackingState.RUNNING }
            for ((lat, lng) in points) {
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat; longitude = lng; time = System.currentTimeMillis()
                })
                // Each fix is confirmed in routePoints before the next one is sent, so the points
                // are recorded in order.
                waitUntil { service.routePoints.lastOrNull()?.latitude == lat && service.routePoints.last().longitude == lng }
            }
            waitForText("Save and exit").performClick()
            // The entry screen opens with the tracked route; it stops the tracking.
            waitForText("Add mileage")
            // Commands are drained again so that the stop issued from the entry screen reaches the
            // service.
            waitUntil { deliverCommands(); service.serviceState == TrackingState.STOPPED }
            // The start and end addresses are looked up before the form is ready.
            waitUntil { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
            // Save is tapped only once no dialog remains on screen.
            compose.onNodeWithText("Save").performClick()
            waitUntil { server.store.table("Mileage").all().isNotEmpty() }
            waitUntil { finishing(scenario) }
        }
        // Expected distance: the metres between consecutive points from Location.distanceBetween
        // are summed, then divided by 1609.344 metres per mile. The result is compared with the
        // stored Distance to within 0.01.
        val meters = points.zipWithNext { (a, b), (c, d) ->
            FloatArray(1).also { Location.distanceBetween(a, b, c, d, it) }[0].toDouble()
        }.sum()
        val row = server.store.table("Mileage").all().single()
        assertEquals(meters / 1609.344, row.get("Distance").asString.toDouble(), 0.01)
        assertTrue(row.get("Notes").asString.startsWith("Auto-created by mileage tracker"))
    }

    @Test
    fun manualEntryIsSavedForTheOrganisation() {
        launch { putExtra("isOrganisationSelected", true) }.use { scenario ->
            waitForText("Add manually").performClick()
            waitForText("Add mileage")
            // The distance column opens its field when tapped.
            compose.onNodeWithText("--").performClick()
            // Tapping the -- placeholder focuses a text field, and the distance is typed into
            // whichever editable node holds focus.
            waitUntil { compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction() and isFocused()).performTextInput("12.5")
            // Save is triggered through its OnClick semantics action directly, not through a
            // simulated touch.
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            waitUntil { server.store.table("Mileage").all().isNotEmpty() }
            waitUntil { finishing(scenario) }
        }
        val row = server.store.table("Mileage").all().single()
        assertEquals("12.5", row.get("Distance").asString)
        // The row's OrganisationId matches the data store's, and its Id is the label of the single
        // new attachment.
        assertEquals(LandlordApp.dataStore.organisationId, row.get("OrganisationId").asString)
        assertEquals(row.get("Id").asString, LandlordApp.dataStore.attachments.single().label)
    }

    @Test
    fun savingWithoutADistanceIsRefusedOnTheScreen() {
        launch { putExtra("isOrganisationSelected", true) }.use {
            waitForText("Add manually").performClick()
            waitForText("Add mileage")
            // Saving with no distance shows an error dialog; tapping Ok must remove the message.
            compose.onNodeWithText("Save").performClick()
            waitForText("Please enter a valid distance")
            waitForText("Ok").performClick()
            compose.waitForIdle()
            assertTrue(compose.onAllNodes(hasText("Please enter a valid distance")).fetchSemanticsNodes().isEmpty())
        }
        // The server's request log shows no call to the Mileage endpoint at all.
        assertTrue(server.requests("/api/Mileage/").isEmpty())
    }

    @Test
    fun existingRecordOpensForEditingAndIsDeleted() {
        // The row is inserted straight into the stub's table. Its Id becomes both the record's
        // label and the mileageID extra, and the Rental is added to the data store's attachments.
        val record = Rental().apply {
            label = server.store.table("Mileage").insert(com.google.gson.JsonObject().apply {
                addProperty("OrganisationId", LandlordApp.dataStore.organisationId)
                addProperty("Distance", "7")
                addProperty("StartDate", "2026-12-01T00:00:00")
            }).get("Id").asString
            amount = BigDecimal("7")
            date = Date()
        }
        LandlordApp.dataStore.attachments.add(record)
        launch { putExtra("isOrganisationSelected", true); putExtra("mileageID", record.label) }.use { scenario ->
            waitForText("Edit mileage")
            // Delete lies below the visible area, so the scrollable container is scrolled to it
            // first.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Delete"))
            compose.onNodeWithText("Delete").performClick()
            // The confirmation's own Delete button.
            waitForText("Are you sure you want to delete?")
            // Once the confirmation is up, two nodes read Delete; this matcher picks the clickable
            // one inside the dialog.
            compose.onNode(hasText("Delete") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
            waitUntil { server.store.table("Mileage").all().isEmpty() }
            waitUntil { finishing(scenario) }
        }
        assertTrue(LandlordApp.dataStore.attachments.isEmpty())
    }

    @Test
    fun pausingWithoutAutoPauseKeepsCountingAndStopClearsTheTrip() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Here the service runs alone, without the screen, driven by direct onStartCommand calls.
        val service = Robolectric.buildService(LocationTrackingService::class.java).create().get()
        fun send(action: String) = service.onStartCommand(Intent(app, LocationTrackingService::class.java).setAction(action), 0, 1)
        fun fix(lat: Double, lng: Double) {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
            // Only latitude is checked, since each fix in this test differs in latitude.
            waitUntil { service.routePoints.lastOrNull()?.latitude == lat }
        }
        send("ACTION_INIT")
        // The service asks for fixes from a worker thread; a fix sent before that is lost.
        waitUntil { shadowOf(locationManager).getLocationUpdateListeners().isNotEmpty() }
        send("ACTION_START")
        fix(53.8008, -1.5491)
        send("ACTION_PAUSE")
        // The remote setting that makes a pause close the segment is off by default.
        fix(53.8108, -1.5491)
        assertEquals(TrackingState.PAUSED, service.serviceState)
        // Only non-empty segments are counted: one segment holds both fixes, because the pause did
        // not close it.
        assertEquals(listOf(2), service.getCombinedRoutePoints().map { it.size }.filter { it > 0 })
        val meters = FloatArray(1).also { Location.distanceBetween(53.8008, -1.5491, 53.8108, -1.5491, it) }[0]
        // The tracked distance equals the straight distance between the two fixes, within 1 m, so
        // the fix taken while paused still counted.
        assertEquals(meters.toDouble(), service.trackedRoute.distanceMeters!!, 1.0)
        send("ACTION_STOP")
        assertEquals(TrackingState.STOPPED, service.serviceState)
        // Stopping resets the tracked distance to zero.
        assertEquals(0.0, service.trackedRoute.distanceMeters!!, 0.0)
    }
}
