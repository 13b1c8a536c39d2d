/*
 * Runs the lease form AddLeaseActivity, and CreateLeaseViewModel on its own, against a signed-in
 * Backend session with the app's Koin modules. Each test makes a property row on the server and a
 * Listing for it in the account's property list. It then either fills and submits the form through
 * fillAndSave or drives the view model directly. The check block runs while the form is still
 * open, so it can wait for the form to finish and read its result, or read the refusal dialog.
 * Either way, it then compares against the Lease table or the requests the server received.
 */
package app.tenants

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.appModule
import app.di.definitionsModule
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.model.Listing
import app.model.Tenancy
import app.onboarding.CreateLeaseViewModel
import app.repository.LeaseRepository
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.property.lease.AddLeaseActivity
import com.valsaria.landlordstudio.data.model.lease.PaymentFrequency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.util.Calendar

/** The lease form as the property screen opens it (UI/view/property/lease/AddLeaseActivity), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AddLeaseTest {
    private lateinit var backend: Backend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        backend = Backend()
        startKoin {
            androidContext(app)
            modules(appModule, definitionsModule)
        }
    }

    @After
    fun stop() {
        // Koin is stopped before the backend signs out, the reverse of the order in start().
        stopKoin()
        backend.close()
    }

    private fun property(): Listing {
        AccountJsonParser.getAccount().country = "United Kingdom"
        // The server row only needs the organisation; the lease is later sent against this row's
        // Id.
        val row = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        return Listing().apply {
            externalId = row.get("Id").asString
            // The same Listing object goes into the account's property list; the first test reads
            // home.tenancy from it after saving, so the form updates this very object.
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    /**
     * Writes dates in the app's own dateFormat, the text the form's date fields are filled with;
     * for example, daysAgo(10) is ten days before today.
     */
    private fun daysAgo(days: Int): String =
        AppUtils.getInstance().dateFormat.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time)

    private fun fillAndSave(home: Listing, start: String, rent: String, end: String? = null, check: (ActivityScenario<AddLeaseActivity>) -> Unit) {
        // Launched for a result so scenario.result can be read; use closes the scenario once check
        // has returned.
        ActivityScenario.launchActivityForResult<AddLeaseActivity>(Intent(app, AddLeaseActivity::class.java).putExtra("propertyID", home.externalId)).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.start_date)!!.setText(start)
                end?.let { e -> it.findViewById<EditText>(R.id.end_date)!!.setText(e) }
                it.findViewById<EditText>(R.id.rent_amount)!!.setText(rent)
                // The toolbar's add button submits the form, and any refusal dialog or request
                // follows from this click.
                it.findViewById<TextView>(R.id.toolbarAddButton)!!.performClick()
            }
            check(scenario)
        }
    }

    @Test
    fun savesANewLeaseAndReturnsItForTenantSelection() {
        val home = property()
        fillAndSave(home, daysAgo(10), "950") { scenario ->
            // The answer's thread keeps the lease, then posts the result and finish to the main thread.
            lateinit var form: Activity
            scenario.onActivity { form = it }
            // Pumps the main looper until the form is finishing, failing after Backend's time
            // limit.
            backend.await("the lease form to close") { form.isFinishing }
            val saved = backend.table("Lease").all().single()
            assertEquals(home.externalId, saved.get("PropertyId").asString)
            assertEquals("950", saved.get("RentAmount").asString)
            // The saved lease's Id is written both into the property's tenancy and into the
            // result, which also asks for tenant selection next.
            assertEquals(saved.get("Id").asString, home.tenancy.leaseId)
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(saved.get("Id").asString, scenario.result.resultData.getStringExtra("leaseId"))
            assertTrue(scenario.result.resultData.getBooleanExtra("shouldOpenSelectTenants", false))
        }
    }

    @Test
    fun aLeaseOverlappingAnOpenEndedOneIsRefusedBeforeAnythingIsSent() {
        val home = property()
        // The existing lease started 30 days ago and has no end date, so a new lease from 10 days
        // ago overlaps it.
        home.photos.add(Tenancy().apply { startDate = AppUtils.getInstance().dateFormat.parse(daysAgo(30)); listing = home })
        fillAndSave(home, daysAgo(10), "950") { scenario ->
            scenario.onActivity {
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
                assertTrue(message, message.contains("has no end date, it will overlap"))
            }
            // No request at all reached the lease endpoint, which shows the check runs before
            // anything is sent.
            assertTrue(backend.server.requests("/api/Lease").isEmpty())
        }
    }

    @Test
    fun aLeaseSpanningAnExistingOneIsRefusedBeforeAnythingIsSent() {
        val home = property()
        val format = AppUtils.getInstance().dateFormat
        // The existing lease runs from 20 to 15 days ago, and the new one, from 30 to 5 days ago,
        // contains it completely.
        home.photos.add(Tenancy().apply { startDate = format.parse(daysAgo(20)); endDate = format.parse(daysAgo(15)); listing = home })
        fillAndSave(home, daysAgo(30), "950", daysAgo(5)) { scenario ->
            scenario.onActivity {
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
                assertTrue(message, message.contains("end date overlaps an existing"))
            }
            assertTrue(backend.server.requests("/api/Lease").isEmpty())
        }
    }

    @Test
    fun aOneTimeLeaseIsSentWithTheOneTimeFrequencyCode() {
        val home = property()
        // Built directly on the lease repository from Koin, to reach a payment frequency that
        // fillAndSave does not set.
        val form = CreateLeaseViewModel(app, SavedStateHandle(), GlobalContext.get().get<LeaseRepository>())
        form.onPropertyIdChanged(home.externalId)
        form.setStartDate(LocalDate.now().minusDays(10))
        // A one-day span, from ten to nine days ago, sent with the one-time frequency.
        form.setEndDate(LocalDate.now().minusDays(9))
        form.onRentAmountChanged("950")
        form.setPaymentFrequency(PaymentFrequency.ONE_TIME)
        form.createLease()
        // createLease sends in the background, so the server's table is polled until the row
        // appears.
        backend.await("the one-time lease") { backend.table("Lease").all().isNotEmpty() }
        // The lease form sends "One-Time (Airbnb)" as 10, and AccountJsonParser reads 10 back as One-Time.
        assertEquals("10", backend.table("Lease").all().single().get("PaymentFrequency").asString)
    }
}
