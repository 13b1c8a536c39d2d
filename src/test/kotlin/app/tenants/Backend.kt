package app.tenants

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import app.util.AppInfoHelper
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.Store
import server.StubServer
import storage.PreferenceStore

/**
 * A signed-in session against the backend stand-in: the app's base-URL setting points at the
 * stand-in, the session store holds the account's token and e-mail (as a sign-in stores them) and the
 * account store its organisation.
 */
class Backend : AutoCloseable {
    val server: StubServer = StubServer.start()
    val account: Store.Account = server.store.addAccount("landlord@example.com", "secret1")

    init {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle()).apply {
            putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl())
        }
        PreferenceStore.put("access_token", server.store.issueToken(account))
        PreferenceStore.put("loggedInEmail", account.email)
        LandlordApp.getInstance()
        LandlordApp.dataStore = TemplateLoader()
        // parseAccount keeps the organisation's Id in organisationId (addressLine1 is its address).
        LandlordApp.dataStore.organisationId = account.organisationId
    }

    fun table(name: String) = server.store.table(name)

    /** Stores a top-level property of the account's organisation and returns its Id. */
    fun property(address: String, city: String = "Leeds", country: String = "United Kingdom"): String =
        table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("AddressLine1", address)
            addProperty("City", city); addProperty("Country", country); addProperty("ParentId", "0")
        }).get("Id").asString

    /** Stores a monthly lease of [propertyId] running since 01 Jan 2025 with the fields the lease form sends; returns its Id. */
    fun lease(propertyId: String, rent: String = "900", rentPaymentEnabled: Boolean = false): String =
        table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("PropertyId", propertyId); addProperty("StartDate", "01 Jan 2025")
            addProperty("RentAmount", rent); addProperty("PaymentFrequency", "3"); addProperty("DayOfMonth", "1"); addProperty("Furnishing", "1")
            addProperty("PaymentReferenceType", "2"); addProperty("FirstPaymentIsProRata", "false"); addProperty("IsRentPaymentEnabled", "$rentPaymentEnabled")
        }).get("Id").asString

    /** Stores an open rent period of [lease] due on the first of [month] 2026; returns its Id. */
    fun openPeriod(lease: String, rent: String = "900", month: String = "11"): String =
        table("PaymentSchedule").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("LeaseId", lease); addProperty("PaymentDate", "2026-$month-01T00:00:00")
            addProperty("OriginalAmount", rent); addProperty("AmountOutstanding", rent); addProperty("IsClosed", false)
        }).get("Id").asString

    /** Runs the main looper until [done] holds (network callbacks post back to it), or fails after 10 s. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; received ${server.received}")
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Stops the stand-in and signs out, so that later tests in this process start without a session. */
    override fun close() {
        server.close()
        PreferenceStore.put("access_token", null)
        PreferenceStore.put("loggedInEmail", null)
        LandlordApp.dataStore = TemplateLoader()
    }
}

/** A launcher test's outer rule: a [Backend], the Picasso provider and [setup] before; Koin stopped and the backend closed after. */
class LauncherBackend(private val setup: Backend.() -> Unit) : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        backend.setup()
    }

    override fun after() {
        stopKoin()
        backend.close()
    }
}
