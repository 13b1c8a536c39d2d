/*
 * Exercises PropertyRepositoryImpl over real HTTP against a local stub server. start() signs in
 * with a fresh account's token and builds the repository on a Retrofit PropertyApi that uses the
 * app's own OkHttp client. Each test creates properties through addProperty and collects its flow
 * to its single value. It then reads them back either through fetchProperties and the state flows
 * that call fills, or through fetchPropertyDetail, which writes into the Listing passed to it.
 */
package app.property

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.PropertyApi
import app.di.OkHttpModule
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.model.Event
import app.model.Listing
import app.repository.PropertyRepositoryImpl
import app.util.AppInfoHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import storage.PreferenceStore
import java.util.Date

/** Creating a property with units and reading the organisation's properties back through the repository. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PropertyRepositoryTest {
    private lateinit var server: StubServer
    private lateinit var repository: PropertyRepositoryImpl
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("owner@rental-app.example", "secret1")))
        // Retrofit rejects a base URL without a trailing slash, hence the appended "/"; the client
        // comes from the app's OkHttp module, so requests are built the same way as in the app.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create()).build()
        repository = PropertyRepositoryImpl(retrofit.create(PropertyApi::class.java), app)
    }

    @After
    fun stop() = server.close()

    private val address = Address(addressLine1 = "12 High St", city = "Leeds", zipOrPostcode = "LS1 1AA", country = "United Kingdom")

    @Test
    fun createdMultiUnitPropertyIsListedWithItsUnits() = runBlocking {
        // The flow emits exactly one created property; given a list of unit names, it comes back
        // multi-unit with one unit per name, in the given order.
        val created = repository.addProperty(address, 2.0, 1.0, null, listOf("Flat 1", "Flat 2"), 250000.0).toList().single()!!
        assertEquals(true, created.isMultiUnit)
        assertEquals(listOf("Flat 1", "Flat 2"), created.units!!.map { it.address!!.unitName })

        // The flow is collected to its end so the fetch completes; its results are then read from
        // the state flow rather than from the emitted values.
        repository.fetchProperties().toList()
        val all = repository.getPropertiesState().value
        // The state holds the parent and its two units in one flat list, so single non-unit picks
        // the parent and getUnits finds its children in that same list.
        val parent = all.single { !it.isUnit() }
        assertEquals("12 High St", parent.address!!.addressLine1)
        assertEquals(2, parent.getUnits(all).size)
        // The loading flag reads false once the collected fetch has completed.
        assertEquals(false, repository.getListIsLoadingState().value)
    }

    @Test
    fun detailFillsTheListingFromTheLegacyProperty() = runBlocking {
        val created = repository.addProperty(address, 3.0, 2.0, 90.0, null, null).toList().single()!!
        // The account object is loaded before fetchPropertyDetail runs, as in the other detail
        // test.
        AccountJsonParser.getAccount()
        val listing = Listing().apply { externalId = created.id.toString() }

        // fetchPropertyDetail emits one true and fills the passed Listing in place; the 3.0 given
        // first to addProperty comes back as the text "3.0" in bedrooms.
        assertEquals(listOf(true), repository.fetchPropertyDetail(listing).toList())
        assertEquals("12 High St", listing.addressLine1)
        assertEquals("3.0", listing.bedrooms)
        assertEquals(false, listing.multiUnit)
    }

    @Test
    fun openingThePropertyAgainKeepsOneCopyOfItsLeaseDocument() = runBlocking {
        val created = repository.addProperty(address, null, null, null, null, null).toList().single()!!
        val id = created.id.toString()
        server.store.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", server.store.table("Property").get(id).get("OrganisationId").asString); addProperty("PropertyId", id)
            addProperty("StartDate", "01 Jan 2025"); addProperty("RentAmount", "900"); addProperty("PaymentFrequency", "3"); addProperty("DayOfMonth", "1")
            addProperty("Furnishing", "1"); addProperty("PaymentReferenceType", "2"); addProperty("FirstPaymentIsProRata", "false")
            add("Documents", JsonArray().apply { add(JsonObject().apply {
                addProperty("Id", "7"); addProperty("Name", "lease.pdf"); addProperty("MimeType", "application/pdf")
                // DateUploaded is written with the app's own date format, the same format used
                // when the lease is read back.
                addProperty("DateUploaded", AppUtils.getFormats().dateFormat.format(Date()))
            }) })
        })
        AccountJsonParser.getAccount()
        val listing = Listing().apply { externalId = id }

        // Loading the detail twice into the same Listing must not add the lease or its document
        // again: photos keeps one entry, whose charges hold one Event for the file.
        repeat(2) { assertEquals(listOf(true), repository.fetchPropertyDetail(listing).toList()) }
        assertEquals(listOf("lease.pdf"), listing.photos.single().charges.map { (it as Event).detail })
    }

    @Test
    fun signedOutListFailsAndKeepsTheLastList() = runBlocking {
        repository.addProperty(address, null, null, null, null, null).toList()
        repository.fetchProperties().toList()
        // A token the server never issued makes the next request unauthenticated.
        PreferenceStore.put("access_token", "expired")

        // The failure surfaces from the flow as NetworkUnauthenticatedException, and the one-entry
        // list from the earlier fetch stays in the state flow.
        val error = runCatching { repository.fetchProperties().toList() }.exceptionOrNull()
        assertTrue(error is NetworkUnauthenticatedException)
        assertEquals(1, repository.getPropertiesState().value.size)
    }
}
