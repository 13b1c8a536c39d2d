/*
 * Drives the add-tenant screen under Robolectric against an in-process Backend: leasedProperty
 * writes a property and lease into the backend tables and mirrors them in the parsed account, so
 * the screen can find the lease from the ids in its intent. The first test fills the form, saves,
 * and then checks three places: the activity result, the one ClientProfile row on the backend, and
 * the tenant added to the account model. The second test picks a company tenant with no name and
 * checks that no profile request reaches the server. The backend is closed after each test.
 */
package app.tenants

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.model.Invitation
import app.model.Listing
import app.model.Tenancy
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TenantsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Backend and its
     * tables start empty; this is why single() on ClientProfile can hold.
     */
    private val backend = Backend()
    /**
     * A getter, so each read returns the current Robolectric application.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /** A property with a current lease, on the stand-in and as the account load leaves them. */
    private fun leasedProperty(): Listing {
        // insert returns the stored row, which carries the Id that the lease's PropertyId and the
        // Listing's externalId are set from.
        val property = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "1 High St")
        })
        val lease = backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", property.get("Id").asString)
            addProperty("StartDate", "01 Jan 2026"); addProperty("RentAmount", "900")
        })
        // The Listing copies the backend rows: externalId is the property Id and tenancy.leaseId
        // is the lease Id. It is added to the parsed account's property list so that lookups by
        // those ids find it.
        return Listing().apply {
            val home = this
            externalId = property.get("Id").asString
            addressLine1 = "1 High St"
            // home is captured outside because inside this nested apply `this` is the Tenancy, so
            // the back-reference to the listing needs the outer value.
            tenancy = Tenancy().apply { leaseId = lease.get("Id").asString; listing = home }
            photos.add(tenancy)
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    @Test
    fun addsATenantToALease() {
        val home = leasedProperty()
        // The intent carries the two ids the screen reads: the property's externalId and the lease
        // id.
        val intent = Intent(context, AddTenantActivity::class.java)
            .putExtra("propertyID", home.externalId).putExtra("leaseID", home.tenancy.leaseId)
        // launchActivityForResult lets the test read the result code and data the activity sets
        // when it finishes.
        ActivityScenario.launchActivityForResult<AddTenantActivity>(intent).use { scenario ->
            lateinit var screen: AddTenantActivity
            // onActivity runs on the main thread; the activity is captured so the wait below can
            // poll isFinishing from outside.
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.tenantNameField)!!.setText("Ann")
                it.findViewById<EditText>(R.id.tenantLastNameField)!!.setText("Lee")
                it.findViewById<EditText>(R.id.tenantEmailField)!!.setText("ann@example.com")
                it.findViewById<Button>(R.id.btnAddTenantSave)!!.performClick()
            }
            // The save runs asynchronously, so the test waits until the activity finishes itself
            // rather than checking right after the click.
            backend.await("the tenant to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // single() also asserts that exactly one profile was written.
            val saved = backend.table("ClientProfile").all().single()
            // The activity returns the new profile's backend Id under tenantID.
            assertEquals(saved.get("Id").asString, scenario.result.resultData.getStringExtra("tenantID"))
            assertEquals("Ann", saved.get("FirstName").asString)
            // The profile's first LeaseIds entry links it to the seeded lease.
            assertEquals(home.tenancy.leaseId, saved.getAsJsonArray("LeaseIds")[0].asString)
        }
        // The save also updates the parsed account: its tenants list holds exactly one entry, an
        // Invitation, and the same object appears in the lease's occupants.
        val tenant = AccountJsonParser.getTenants().single() as Invitation
        // The stand-in works the status out from the lease: current.
        assertEquals("2", tenant.notes)
        assertEquals("ann@example.com", tenant.person.email)
        assertTrue(home.tenancy.occupants.contains(tenant))
    }

    @Test
    fun aCompanyTenantNeedsItsName() {
        ActivityScenario.launch<AddTenantActivity>(Intent(context, AddTenantActivity::class.java)).use { scenario ->
            scenario.onActivity {
                // A company tenant is chosen and no company name is filled in, so the save should
                // be refused before any request is made.
                it.findViewById<RadioButton>(R.id.tenantCompanyRadio)!!.isChecked = true
                it.findViewById<Button>(R.id.btnAddTenantSave)!!.performClick()
            }
        }
        // An empty request list for the ClientProfile path shows that the click sent nothing.
        assertTrue(backend.server.requests("/api/ClientProfile").isEmpty())
    }
}
