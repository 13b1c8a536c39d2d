/*
 * Drives listing creation, publishing and syndication through ListingsViewModel and
 * SyndicationViewModel, with the app pointed at a StubServer. Each test gets a fresh server
 * holding one account, a stored access token and one Property row, and only then starts Koin with
 * the app's modules, so the repositories come from the app's own graph; stop undoes these steps in
 * reverse order. The next helper starts collecting an event flow before running the action that
 * triggers the event, so a single emission is not missed.
 */
package app.listings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.appModule
import app.di.definitionsModule
import app.onboarding.ListingsViewModel
import app.onboarding.SyndicationViewModel
import app.repository.ListingRepository
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.AmountValue
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.listings.PaymentFrequency
import com.valsaria.landlordstudio.data.model.listings.ListingsPaymentFrequency
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest
import com.valsaria.landlordstudio.data.model.locale.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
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
import ui.form.CurrencyValue
import java.math.BigDecimal

/** Creating and publishing a listing and syndicating it, through the view models the screens use. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ListingFlowTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var organisationId: String
    /**
     * Id of the Property row inserted in start; property() passes it so the listing refers to an
     * existing row.
     */
    private var propertyId = 0

    @Before
    fun start() {
        server = StubServer.start()
        // Done before startKoin, so everything the graph builds is created after the app points at
        // this server.
        pointAppAt(server)
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        organisationId = account.organisationId
        PreferenceStore.init(app).build()
        // Requests then carry a token that the server's store issued for this account.
        PreferenceStore.put("access_token", server.store.issueToken(account))
        propertyId = server.store.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("Country", "GB")
        }).get("Id").asString.toInt()
        startKoin { androidContext(app); modules(appModule, definitionsModule) }
    }

    @After
    fun stop() {
        // Koin is stopped first so the next test's startKoin finds no running instance.
        stopKoin()
        PreferenceStore.getInstance(app).clear()
        server.close()
    }

    private fun property() = Property(propertyId, "GB", "GBR", 2.0, 1.0, null, false, false, null,
        Address(addressLine1 = "12 High St", city = "Leeds", country = "United Kingdom"))

    /** Runs [action] and returns the next value of [events] that it causes. */
    private fun <T> next(events: kotlinx.coroutines.flow.Flow<T>, action: () -> Unit): T = runBlocking {
        // The collector runs on IO while this thread stays free for the action; the 10 second
        // timeout turns a missing event into an AssertionError listing the requests the server
        // received and the stored listings.
        val value = async(Dispatchers.IO) {
            try { withTimeout(10_000) { events.first() } } catch (e: Exception) { throw AssertionError("no event; received ${server.received} ${server.store.table("PropertyListing").all()}", e) }
        }
        // yield and the short sleep give the collector time to start collecting before action
        // runs.
        yield(); Thread.sleep(100)
        action()
        value.await()
    }

    @Test
    fun createsAListingStepByStepAndPublishesItOnceItHasRent() {
        val viewModel = ListingsViewModel(getKoin().get<ListingRepository>())
        // Saving the property creates the listing and the event names the step to show next; the
        // new id is then read from detailsState.
        assertEquals("BasicDetails", next(viewModel.basicDetailsEvents) { viewModel.saveProperty(property()) })
        val id = viewModel.detailsState.value!!.id!!

        assertEquals("LeaseDetails", next(viewModel.basicDetailsEvents) {
            viewModel.saveSummary(PropertyListingSummaryRequest(description = "Bright flat", title = "Flat in Leeds"), id)
        })
        assertEquals("Flat in Leeds", viewModel.detailsState.value!!.details!!.title)

        // Without rent the backend refuses to publish; the error goes to the screen's popup.
        val refused = next(viewModel.navigationEvents) { viewModel.publishListing(id) }
        assertTrue(refused.message.orEmpty(), refused.message.orEmpty().contains("title and rent"))

        // Rent of 950 GBP per one month; the nulls and false fill the request's other positional
        // fields.
        val lease = PropertyListingLeaseDetailsRequest(null, AmountValue(Currency.GBP, CurrencyValue(BigDecimal("950"))),
            PaymentFrequency(ListingsPaymentFrequency.Month, 1), null, null, null, false)
        assertEquals("Profile", next(viewModel.basicDetailsEvents) { viewModel.saveLeaseDetails(lease, id) })
        // Once rent is saved, publishing succeeds: messageEvents gives true and the server's row
        // then has status Active.
        assertEquals(true, next(viewModel.messageEvents) { viewModel.publishListing(id) })
        assertEquals("Active", server.store.table("PropertyListing").get(id).get("status").asString)
        // The state now differs from the listing as loaded.
        assertTrue(runBlocking { viewModel.combinedState.first() })
    }

    @Test
    fun syndicationNeedsALiveListing() {
        val repository = getKoin().get<ListingRepository>()
        // Created through the repository rather than the view model; first() takes the created
        // listing from the flow.
        val id = runBlocking { repository.createListing(property()).first()!!.id!! }
        val viewModel = SyndicationViewModel(repository)
        // The listing is not Active yet, so enabling syndication fails and the error arrives on
        // events.
        val error = next(viewModel.events) { viewModel.enableSyndication(id) }
        assertTrue(error.message.orEmpty(), error.message.orEmpty().contains("Publish the listing"))

        // The status is set on the server row directly, skipping publishing, before the same view
        // model retries.
        server.store.table("PropertyListing").get(id).addProperty("status", "Active")
        val enabled = runBlocking {
            // Waits for state to carry enabled syndication details while a second collector
            // watches events for an error.
            val details = async(Dispatchers.IO) { withTimeout(10_000) { viewModel.state.first { it?.second?.enabled == true } } }
            val errors = async(Dispatchers.IO) { withTimeout(10_000) { viewModel.events.first() } }
            yield(); Thread.sleep(100)
            viewModel.enableSyndication(id)
            // On success the error collector is cancelled; on failure the message adds the
            // requests received and whatever error arrived, using runCatching so a cancelled or
            // failed errors job cannot replace the original exception.
            try { details.await().also { errors.cancel() } } catch (e: Exception) { throw AssertionError("${server.received} ${runCatching { errors.await() }}", e) }
        }
        // state pairs a listing id with its syndication details; the id must be the one just
        // enabled.
        assertEquals(id, enabled!!.first)
    }
}
