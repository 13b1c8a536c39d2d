/*
 * Exercises MileageEditorViewModel directly, with no screen, against a StubServer that answers
 * both the API and the directions requests. start() points both base URLs in the application
 * metadata at the stub and signs in a fresh account by storing its token. It also resets the
 * shared LandlordApp.dataStore and builds the view model with a tracker that records analytics
 * events into a list. Work the view model starts finishes on the main looper, so tests drain it
 * with idleUntil before asserting. Each test sets a route or distance, calls saveMileage or
 * deleteMileage, then checks the stub's Mileage table and the data store's attachments.
 */
package mileage

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.DirectionsApi
import app.di.RetrofitModule
import app.landlord.ui.LandlordApp
import app.listing.OdometerReading
import app.model.Listing
import app.model.Rental
import app.onboarding.MileageEditorViewModel
import app.repository.AnalyticsTracker
import app.repository.DirectionsRepositoryImpl
import app.repository.MileageRemoteDataSource
import app.repository.ReverseGeocoder
import app.ui.form.AddressEntry
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.faults.directions.DirectionsThrowable
import com.valsaria.landlordstudio.data.model.mixpanel.MixpanelEvent
import com.valsaria.landlordstudio.data.model.mixpanel.mileage.MileageEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import java.math.BigDecimal

/** Entering a trip: the route comes from the directions stand-in, the record is saved to /api/Mileage/. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MileageEntryTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Each analytics event the view model reports is appended here, so a test can compare the
     * exact sequence.
     */
    private val tracked = mutableListOf<MixpanelEvent>()
    private lateinit var viewModel: MileageEditorViewModel

    /**
     * Coordinates in lat,lng form, used as the placeId values of the route's two addresses.
     */
    private val leeds = "53.8008,-1.5491"
    private val manchester = "53.4808,-2.2426"

    @Before
    fun start() {
        server = StubServer.start()
        // Both keys are written before the Retrofit instance below is built; an existing metaData
        // Bundle is reused and extended rather than replaced.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle()).apply {
            putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl())
            putString(RetrofitModule.DIRECTIONS_URL_KEY, server.baseUrl())
        }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        // The store is initialised first so that the token is put into the store built here.
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // The data store gets the new account's organisation id, and its attachments are cleared
        // so records from earlier tests do not show up in single() checks.
        LandlordApp.getInstance()
        LandlordApp.dataStore.organisationId = account.organisationId
        LandlordApp.dataStore.attachments.clear()
        val directions = RetrofitModule.provideDirectionsRetrofit(app).create(DirectionsApi::class.java)
        viewModel = MileageEditorViewModel(
            DirectionsRepositoryImpl(directions),
            MileageRemoteDataSource(app),
            ReverseGeocoder(app),
            object : AnalyticsTracker {
                override suspend fun track(event: MixpanelEvent) { tracked.add(event) }
            },
        )
    }

    @After
    fun stop() = server.close()

    /**
     * Polls up to 100 times with 50 ms pauses, about five seconds in all, idling the main looper
     * each round. On timeout it returns quietly, leaving the assertions that follow to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Slots 0 and 1 hold the start and end addresses. fetchRoute completes asynchronously, so the
     * helper waits for mileageRoute to be set.
     */
    private fun enterRoute(from: String, to: String) {
        viewModel.replaceAt(0, AddressEntry(address = "Leeds", placeId = from))
        viewModel.replaceAt(1, AddressEntry(address = "Manchester", placeId = to))
        viewModel.fetchRoute()
        idleUntil { viewModel.mileageRoute != null }
    }

    @Test
    fun calculatedTripIsSavedForTheOrganisation() {
        enterRoute(leeds, manchester)
        val route = viewModel.mileageRoute!!
        // About 58 km in a straight line, shown in miles (the default unit).
        assertEquals(36.0, route.distanceConverted!!, 0.5)
        // The route comes back as a single polyline of two points.
        assertEquals(2, route.listOfPolylines.single().size)
        // Duration is checked only as more than one hour, 3,600,000 ms.
        assertTrue(route.durationMillis > 60 * 60 * 1000)

        viewModel.updateParking("4.50")
        viewModel.updateNotes("Inspection")
        // saveMileage completes asynchronously, so isSaved is polled before the stored row is
        // read.
        viewModel.saveMileage(true, Listing())
        idleUntil { viewModel.isSaved }

        assertTrue(viewModel.isSaved)
        val row = server.store.table("Mileage").all().single()
        assertEquals("Leeds", row.get("FromLocation").asString)
        assertEquals("Manchester", row.get("ToLocation").asString)
        assertEquals("4.50", row.get("Parking").asString)
        // The stored notes end with a newline after the typed text.
        assertEquals("Inspection\n", row.get("Notes").asString)
        // Distance is stored in the converted unit, the same figure the route reports, to within
        // 0.01.
        assertEquals(route.distanceConverted!!, row.get("Distance").asDouble, 0.01)
        // The saved record joins the account's mileage list, filled from the reply.
        val saved = LandlordApp.dataStore.attachments.single()
        assertEquals(row.get("Id").asString, saved.label)
        // Exactly one event, the manual-creation one, is tracked for this save.
        assertEquals(listOf<MixpanelEvent>(MileageEvents.mileageManuallyCreatedEvent), tracked)
    }

    @Test
    fun unknownPointGivesNoRoute() {
        viewModel.replaceAt(0, AddressEntry(address = "Nowhere", placeId = "not a place"))
        viewModel.replaceAt(1, AddressEntry(address = "Manchester", placeId = manchester))
        viewModel.fetchRoute()
        // Loading can end before a late result would arrive, so the test sleeps and idles once
        // more before checking that no route was set.
        idleUntil { !viewModel.isLoading }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // A placeId that resolves to no point leaves mileageRoute null and loading cleared.
        assertNull(viewModel.mileageRoute)
        assertFalse(viewModel.isLoading)
    }

    @Test
    fun zeroDistanceIsRejectedBeforeSending() {
        // With the route cleared, the typed distance 0 fails validation before any request is
        // made. The error is therefore set without idling, and no row exists.
        viewModel.clearRoute()
        viewModel.setDistance("0")
        viewModel.saveMileage(true, Listing())
        assertEquals("Please enter a valid distance", viewModel.errorMessage)
        assertTrue(server.store.table("Mileage").all().isEmpty())
    }

    @Test
    fun loadedRecordIsEditedThenDeleted() {
        enterRoute(leeds, manchester)
        viewModel.saveMileage(true, Listing())
        idleUntil { viewModel.isSaved }
        // The record saved by the first view model is now the only attachment; the edit and delete
        // steps below act on this same Rental object.
        val saved: Rental = LandlordApp.dataStore.attachments.single()

        // Fresh view models are built for the edit and the delete, so each starts from loadMileage
        // rather than from an earlier view model's state.
        val editor = MileageEditorViewModel(
            DirectionsRepositoryImpl(RetrofitModule.provideDirectionsRetrofit(app).create(DirectionsApi::class.java)),
            MileageRemoteDataSource(app), ReverseGeocoder(app),
            object : AnalyticsTracker { override suspend fun track(event: MixpanelEvent) { tracked.add(event) } },
        )
        // loadMileage fills the visible address list from the record, with the start address
        // first.
        editor.loadMileage(saved)
        assertEquals("Leeds", editor.visibleItems.first().address)
        // Clearing the route lets the manual distance 12.5 replace the calculated one.
        editor.clearRoute()
        editor.updateDistance(12.5)
        editor.updateTolls("2")
        editor.saveMileage(true, Listing())
        idleUntil { editor.isSaved }
        val row = server.store.table("Mileage").get(saved.label)
        assertEquals("12.5", row.get("Distance").asString)
        assertEquals("2", row.get("Tolls").asString)
        // The edit also updates the in-memory Rental, so its amount becomes 12.5.
        assertEquals(BigDecimal("12.5"), saved.amount)

        val deleter = MileageEditorViewModel(
            DirectionsRepositoryImpl(RetrofitModule.provideDirectionsRetrofit(app).create(DirectionsApi::class.java)),
            MileageRemoteDataSource(app), ReverseGeocoder(app),
            object : AnalyticsTracker { override suspend fun track(event: MixpanelEvent) { tracked.add(event) } },
        )
        deleter.loadMileage(saved)
        deleter.deleteMileage(true, Listing())
        // A completed delete also sets isSaved, which is what this wait relies on.
        idleUntil { deleter.isSaved }
        assertTrue(server.store.table("Mileage").all().isEmpty())
        assertTrue(LandlordApp.dataStore.attachments.isEmpty())
    }

    @Test
    fun odometerDistanceIsEndMinusStart() {
        // distance() is end minus start: 1200 - 1000 = 200. A reading whose end is below its start
        // is not valid.
        assertEquals(BigDecimal("200"), OdometerReading("1000", "1200").distance())
        assertFalse(OdometerReading("1200", "1000").isDistanceValid())
    }
}
