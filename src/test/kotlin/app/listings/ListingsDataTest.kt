/*
 * Checks ListingRepository and ListingViewModel taken from the app's Koin graph, with the app
 * pointed at a StubServer. A created listing reports Unlisted, shows up in sortedListings, and
 * deleting it empties both the list and the server table, while delisting a listing that is not
 * live reports the server's error on errors. Setup prepares the server, token and one Property row
 * before starting Koin, and stop tears them down in reverse.
 */
package app.listings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.appModule
import app.di.definitionsModule
import app.onboarding.ListingViewModel
import app.repository.ListingRepository
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.annotation.Config
import server.StubServer
import start.pointAppAt
import storage.PreferenceStore

/** The listings data path: ListingViewModel and ListingRepository from the app's Koin graph against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ListingsDataTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private var propertyId = 0

    @Before
    fun start() {
        server = StubServer.start()
        pointAppAt(server)
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        val row = JsonObject().apply {
            addProperty("OrganisationId", account.organisationId)
            addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds")
            addProperty("Country", "GB")
            addProperty("NoOfBeds", "2")
        }
        // The inserted row's Id becomes propertyId, which property() passes so the listing refers
        // to this row.
        propertyId = server.store.table("Property").insert(row).get("Id").asString.toInt()
        startKoin { androidContext(app); modules(appModule, definitionsModule) }
    }

    @After
    fun stop() {
        stopKoin()
        PreferenceStore.getInstance(app).clear()
        server.close()
    }

    private fun property() = Property(propertyId, "GB", "GBR", 2.0, 1.0, null, false, false, null,
        Address(addressLine1 = "12 High St", city = "Leeds", country = "United Kingdom"))

    @Test
    fun createdListingIsListedAsDraftAndDeletedFromTheList() = runBlocking {
        val repository = getKoin().get<ListingRepository>()
        // toList().single() expects the flow to emit exactly one value and then complete.
        val created = repository.createListing(property()).toList().single()!!
        // A listing that was only created reports Unlisted, which the test name calls a draft.
        assertEquals(PropertyListingStatus.Unlisted, created.displayStatus)

        val viewModel = getKoin().get<ListingViewModel>()
        viewModel.refreshListings()
        // Waits for the first non-empty value so the list is read only after refreshListings has
        // filled it.
        val listed = withTimeout(10_000) { viewModel.sortedListings.first { !it.isNullOrEmpty() } }!!
        assertEquals("12 High St", listed.single().property?.address?.addressLine1)

        viewModel.deleteListing(created.id!!)
        // Requires a non-null empty list, so an unset value does not pass for an emptied one.
        withTimeout(10_000) { viewModel.sortedListings.first { it != null && it.isEmpty() } }
        // The wait after this expects two GETs on the listings path: the earlier listing and the
        // one made after deleting.
        assertTrue(server.store.table("PropertyListing").all().isEmpty())
        // The view model lists again after deleting.
        start.waitFor { server.requests("/PropertyListings").count { it.method == "GET" } == 2 }
    }

    @Test
    fun delistingADraftReportsTheServersError() = runBlocking {
        val repository = getKoin().get<ListingRepository>()
        val created = repository.createListing(property()).toList().single()!!
        val viewModel = getKoin().get<ListingViewModel>()
        // The collector is started before delisting; yield lets it run up to its wait in first()
        // on this single runBlocking thread, so the error is not emitted before anything collects.
        val error = async { withTimeout(10_000) { viewModel.errors.first() } }
        yield()
        viewModel.delistListing(created.id!!)
        // On failure the message shows the class and message of what arrived instead.
        val e = error.await(); assertTrue("${e.javaClass} ${e.message}", e.message.orEmpty().contains("Only a live listing"))
    }
}
