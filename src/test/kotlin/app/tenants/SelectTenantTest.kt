/*
 * Exercises SelectTenantActivity and the TenantCardView it shows, under Robolectric, against a
 * Backend whose tables the tests seed and then inspect. Each test builds a leased property twice:
 * as Property and Lease rows on the backend, and as the in-memory Listing the account load would
 * leave. The Ids therefore match on both sides. It then opens the screen by the Listing's
 * externalId and taps through pickers or card buttons. Because the screen works asynchronously,
 * each test waits on the backend before checking the cards, the started activity, the stored rows
 * or the recorded requests. A new Backend exists per test instance and is closed after each test.
 */
package app.tenants

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.model.Invitation
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.PreviewActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SelectTenantActivity
import com.valsaria.landlordstudio.TenantCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Linking tenants to a lease (SelectTenantActivity) and the tenant card's actions (TenantCardView). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectTenantTest {
    /**
     * JUnit makes a new instance of this class for every test, so each test gets its own Backend,
     * and close() after the test releases it.
     */
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /** A property with a current lease, on the stand-in and as the account load leaves them. */
    private fun leasedProperty(): Listing {
        // Only the generated Id of this row is reused: the Lease row points at it through
        // PropertyId, and the Listing below takes it as externalId.
        val property = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "1 High St")
        })
        val lease = backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", property.get("Id").asString)
            addProperty("StartDate", "01 Jan 2026"); addProperty("RentAmount", "900")
        })
        // Mirrors the two rows in memory, so the screen opened by externalId and any request sent
        // with leaseId name the same records on the backend. Adding the Listing to the account's
        // propertyList is what makes it reachable from the app's model.
        return Listing().apply {
            val home = this
            externalId = property.get("Id").asString
            addressLine1 = "1 High St"
            // home captures the Listing because inside this nested apply, this is the Tenancy, and
            // the tenancy's listing must point back at the Listing.
            tenancy = Tenancy().apply { leaseId = lease.get("Id").asString; listing = home }
            photos.add(tenancy)
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    /**
     * With leaseId null, LeaseIds is an empty array, so the tenant is on no lease. A null email is
     * stored by Gson as a JSON null, not as a missing field.
     */
    private fun tenantRow(first: String, last: String, email: String?, leaseId: String? = null) = backend.table("ClientProfile").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        addProperty("FirstName", first); addProperty("LastName", last); addProperty("Email", email)
        addProperty("IsCompany", "false"); addProperty("Salutation", "1")
        add("LeaseIds", JsonArray().apply { leaseId?.let { add(it) } })
    })

    /**
     * Passes the Listing's externalId, which is the Property row's Id, under the propertyID extra.
     */
    private fun open(home: Listing) = ActivityScenario.launch<SelectTenantActivity>(
        Intent(context, SelectTenantActivity::class.java).putExtra("propertyID", home.externalId))

    /** The pickers shown so far (the progress dialog is a dialog too, but not a picker). */
    private fun pickers() = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()

    /** Clicks an item of the latest picker, once [count] pickers have been shown. */
    private fun clickItem(count: Int, position: Int) {
        // Waiting on listView as well as on the count matters because a dialog just shown may not
        // have built its list yet. For example, clickItem(2, 0) waits until a second picker has
        // appeared, then clicks its first row.
        backend.await("picker $count") { pickers().size >= count && pickers().last().listView != null }
        shadowOf(pickers().last().listView).performItemClick(position)
    }

    /**
     * The !! fails the test if contentLayout is absent. Children that are not TenantCardView are
     * dropped, and the cards keep their order in the layout.
     */
    private fun cards(screen: SelectTenantActivity) = screen.findViewById<LinearLayout>(R.id.contentLayout)!!.let { layout ->
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<TenantCardView>()
    }

    @Test
    fun linksAProspectiveTenantToTheLeaseAndShowsTheirCard() {
        val home = leasedProperty()
        val ann = tenantRow("Ann", "Lee", "ann@example.com")
        open(home).use { scenario ->
            lateinit var screen: SelectTenantActivity
            // The screen is captured here so the waits and assertions below can read its cards
            // outside onActivity. The click on refreshLayout opens the first picker.
            scenario.onActivity { screen = it; it.findViewById<FrameLayout>(R.id.refreshLayout)!!.performClick() }
            // "Add New Tenant", then the prospective tenants.
            clickItem(1, 1)
            clickItem(2, 0)
            // Linking is asynchronous, so the test polls for the card instead of asserting at
            // once.
            backend.await("the tenant to be linked") { cards(screen).isNotEmpty() }
            val card = cards(screen).single()
            // The card's currentTenant.label holds the ClientProfile row's Id, so it identifies
            // the tenant who was linked.
            assertEquals(ann.get("Id").asString, card.currentTenant.label)
            assertTrue(card.findViewById<TextView>(R.id.tenant_name_text)!!.text.contains("Ann"))
        }
        // Checked after the scenario closes: the server row now lists the lease first in LeaseIds,
        // and the in-memory tenancy has this tenant as its only occupant.
        val linked = backend.table("ClientProfile").get(ann.get("Id").asString)
        assertEquals(home.tenancy.leaseId, linked.getAsJsonArray("LeaseIds")[0].asString)
        assertTrue(home.tenancy.occupants.single().label == ann.get("Id").asString)
    }

    /** Ann, already on the lease, as the account load leaves her. */
    private fun occupant(home: Listing, mobile: String? = null): Invitation {
        val row = tenantRow("Ann", "Lee", "ann@example.com", home.tenancy.leaseId)
        return Invitation().apply {
            label = row.get("Id").asString; notes = "2"; tenancy = home.tenancy
            person = Person().apply { firstName = "Ann"; lastName = "Lee"; email = "ann@example.com"; mobileNumber = mobile }
            home.tenancy.occupants.add(this)
            AccountJsonParser.getAccount().notifications.add(this)
        }
    }

    @Test
    fun emailingATenantPreviewsTheChosenTemplate() {
        val home = leasedProperty()
        occupant(home)
        // Subject and Body carry placeholders. The preview is expected to fill {RentAmount} from
        // the lease's RentAmount of 900.
        val template = backend.table("Template").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId)
            addProperty("Type", "999"); addProperty("Name", "Rent reminder"); addProperty("Subject", "Rent for {PropertyAddress}")
            addProperty("Body", "Rent is {RentAmount}"); addProperty("CanDelete", "1")
        })
        open(home).use { scenario ->
            lateinit var screen: SelectTenantActivity
            scenario.onActivity {
                screen = it
                // single() also asserts that the one occupant yields exactly one card.
                val card = cards(it).single()
                // This screen hides the card's email and contact buttons; they still work.
                card.findViewById<Button>(R.id.email_button)!!.performClick()
            }
            // The first item of the first picker, here the only template inserted.
            clickItem(1, 0)
            // peekNextStartedActivity does not consume the intent, so nextStartedActivity below
            // still returns it.
            backend.await("the preview") { shadowOf(screen).peekNextStartedActivity() != null }
            val preview = shadowOf(screen).nextStartedActivity
            assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
            assertEquals(template.get("Id").asString, preview.getStringExtra("selectedEmailTemplateID"))
            // responseObject carries the server's preview, so the placeholder has already become
            // 900.
            assertTrue(preview.getStringExtra("responseObject")!!.contains("Rent is 900"))
        }
        // Exactly one preview request must have been sent, and its form-encoded body must name the
        // lease as LeaseId.
        val sent = backend.server.requests("/api/Template/PreviewTemplate").single().body
        assertTrue(sent, sent.contains("LeaseId=${home.tenancy.leaseId}"))
    }

    @Test
    fun contactingATenantWithoutANumberExplainsWhy() {
        val home = leasedProperty()
        // No mobile is passed, so the occupant has no number and the contact button shows an
        // explanation instead of offering to call.
        occupant(home)
        open(home).use { scenario ->
            scenario.onActivity { cards(it).single().findViewById<Button>(R.id.contact_button)!!.performClick() }
        }
        // The message is read after the scenario closes, from the last dialog shown during the
        // test.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.startsWith("No mobile or phone number set for tenant"))
    }
}
