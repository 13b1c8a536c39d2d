/*
 * Shows a property's payment history fragment in a bare activity and checks its list, the jump
 * into the payment form and the receipt email. Each test builds its own lease, rent period and
 * payment in the backend, plus a matching Listing added to the shared account. It then hands the
 * listing to the fragment, which loads the payments itself. A listing without a lease must show
 * the empty view without sending any request.
 */
package app.payments

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.landlord.ui.AccountJsonParser
import app.model.Invitation
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddPaymentActivity
import com.valsaria.landlordstudio.PaymentHistoryFragment
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentHistoryTest {
    /**
     * A new backend for each test instance, closed after every test.
     */
    private val backend = Backend()

    @After fun close() = backend.close()

    /** A property whose current lease has one rent period (01 Nov 2026) and one payment of 1000 logged against it. */
    private fun leasedProperty(tenantEmail: String?): Listing {
        // The rent period is closed with nothing outstanding, and the payment points at it by its
        // generated id.
        val org = backend.account.organisationId
        val leaseId = backend.table("Lease").insert(JsonObject().apply { addProperty("OrganisationId", org) }).get("Id").asString
        val period = backend.table("PaymentSchedule").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("LeaseId", leaseId); addProperty("PaymentDate", "01 Nov 2026")
            addProperty("OriginalAmount", "1000"); addProperty("AmountOutstanding", "0"); addProperty("IsClosed", true)
            addProperty("WasLate", false); addProperty("PaymentStatus", "1")
        })
        backend.table("Payment").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("LeaseId", leaseId); addProperty("Amount", "1000")
            addProperty("PaymentType", "Rent"); addProperty("PaymentStatus", "1"); addProperty("Notes", "November")
            addProperty("SendReceiptStatus", "NotSent"); addProperty("PaymentScheduleId", period.get("Id").asString)
            addProperty("PaymentDate", "02 Nov 2026"); addProperty("PaymentScheduleDate", "01 Nov 2026")
        })
        // home keeps the listing reachable inside Tenancy().apply, where this is the tenancy, so
        // the tenancy can link back to it. The occupant's email may be null, which the no-email
        // test relies on.
        return Listing().apply {
            val home = this
            externalId = "P-1"; reference = leaseId
            tenancy = Tenancy().apply {
                this.leaseId = leaseId; listing = home
                occupants.add(Invitation().apply { person = Person().apply { email = tenantEmail } })
            }
            // Added to the shared account, so lookups there find the same listing the fragment is
            // given.
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    private fun show(home: Listing): Pair<FragmentActivity, PaymentHistoryFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PaymentHistoryFragment()
        // commitNow attaches the fragment and creates its view before setProperty runs, so the
        // property is applied to a live view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.setProperty(home)
        return activity to fragment
    }

    /**
     * requireViewById throws if the list is missing, failing the test at once.
     */
    private fun FragmentActivity.list() = requireViewById<ListView>(R.id.listView)

    @Test
    fun listsTheLeasesPaymentsAndOpensOneInAddPayment() {
        val home = leasedProperty("tenant@example.com")
        val (activity, _) = show(home)
        // The list becomes visible once the payments are loaded; until then the wait keeps
        // polling.
        backend.await("the payments to be listed") { activity.list().visibility == View.VISIBLE }
        val list = activity.list()
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Rent", row.requireViewById<TextView>(R.id.tvPaymentName).text.toString())
        assertEquals("Paid", row.requireViewById<TextView>(R.id.paymentStatus).text.toString())
        // The fragment stores the loaded payments in the tenancy's documents, and exactly one is
        // expected.
        val payment = home.tenancy.documents.single()

        // performItemClick goes through the list's item click listener, just as a tap would.
        list.performItemClick(row, 0, 0)
        backend.await("AddPaymentActivity to be started") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // Request code 3 and these extras are what the payment form receives; rentID is expected
        // to equal the loaded payment's notes field.
        assertEquals(3, started.requestCode)
        assertEquals(AddPaymentActivity::class.java.name, started.intent.component!!.className)
        assertEquals("P-1", started.intent.getStringExtra("propertyID"))
        assertEquals(payment.notes, started.intent.getStringExtra("rentID"))
        // The lease's rent periods were loaded for the payment form.
        assertEquals(backend.table("PaymentSchedule").all().single().get("Id").asString, home.tenancy.payments.single().reference)
    }

    @Test
    fun emailsAReceiptToALinkedTenant() {
        val home = leasedProperty("tenant@example.com")
        val (activity, _) = show(home)
        backend.await("the payments to be listed") { activity.list().visibility == View.VISIBLE }
        val list = activity.list()
        list.adapter.getView(0, null, list).requireViewById<View>(R.id.receiptButton).performClick()
        backend.await("the receipt to be queued") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Sent", backend.table("Payment").all().single().get("SendReceiptStatus").asString)
        assertEquals("Sent", home.tenancy.documents.single().status)
        // The receipt goes out as a form-encoded PUT whose body keeps the notes and sets
        // SendReceipt.
        val body = backend.server.received.single { it.method == "PUT" }.body
        // The body doubles as the failure message, so a mismatch shows what was actually sent.
        assertTrue(body, body.contains("SendReceipt=true") && body.contains("Notes=November"))
    }

    @Test
    fun aLeaseWithoutTenantEmailSendsNoReceipt() {
        val home = leasedProperty(null)
        val (activity, _) = show(home)
        backend.await("the payments to be listed") { activity.list().visibility == View.VISIBLE }
        val list = activity.list()
        list.adapter.getView(0, null, list).requireViewById<View>(R.id.receiptButton).performClick()
        // The refusal appears at once, so no wait is needed before reading the dialog.
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(alert).message.toString().startsWith("You have no linked tenants"))
        assertTrue(backend.server.received.none { it.method == "PUT" })
    }

    @Test
    fun aPropertyWithoutLeaseShowsNoPayments() {
        val home = Listing().apply { externalId = "P-2"; reference = "0" }
        val (activity, _) = show(home)
        // With reference 0 and no tenancy, the empty view shows immediately and the backend
        // records no request at all.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.noPaymentsView).visibility)
        assertTrue(backend.server.received.isEmpty())
    }
}
