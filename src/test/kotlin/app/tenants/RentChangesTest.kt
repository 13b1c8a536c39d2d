/*
 * Adds scheduled rent changes to a lease through RentChangesActivity. leasedProperty() creates the
 * Property and Lease rows and a Listing whose Tenancy already holds one Installment for the
 * starting rent, so the payment list starts with one entry. addRentChange() opens the screen,
 * fills the dialog's date and amount and confirms. When a save is expected it waits for a second
 * Installment, and in every case the list must show as many rows as the tenancy has installments.
 * One test checks the stored RentHistory row; the other checks that a date before the lease start
 * sends nothing.
 */
package app.tenants

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.model.Installment
import app.model.Listing
import app.model.Tenancy
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.RentChangesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RentChangesTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Dates go through the app's own date format, so "01 Jan 2026" is parsed here the same way the
     * app parses it.
     */
    private val format = app.landlord.ui.AppUtils.getFormats().dateFormat

    @After fun close() = backend.close()

    /** A property whose lease started on 01 Jan 2026 at 900, on the stand-in and in the account. */
    private fun leasedProperty(): Listing {
        val property = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        val lease = backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", property.get("Id").asString)
            addProperty("StartDate", "01 Jan 2026"); addProperty("RentAmount", "900")
        })
        return Listing().apply {
            val home = this
            externalId = property.get("Id").asString
            tenancy = Tenancy().apply {
                leaseId = lease.get("Id").asString; listing = home; startDate = format.parse("01 Jan 2026")
                // The starting rent as the only installment. Later changes are matched by label
                // against the RentHistory Id.
                invites.add(Installment().apply { label = "0"; amount = BigDecimal("900"); dueDate = format.parse("01 Jan 2026") })
            }
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    private fun addRentChange(home: Listing, date: String, amount: String, saved: Boolean) {
        ActivityScenario.launch<RentChangesActivity>(Intent(context, RentChangesActivity::class.java).putExtra("propertyID", home.externalId)).use { scenario ->
            scenario.onActivity {
                // Opens the dialog for a new rent change, which becomes the latest dialog to fill.
                it.findViewById<LinearLayout>(R.id.button12)!!.performClick()
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<EditText>(R.id.editText45)!!.setText(date)
                dialog.findViewById<EditText>(R.id.editText44)!!.setText(amount)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // Waited for only when a save is expected; a refused change adds nothing, so waiting
            // would time out.
            if (saved) backend.await("the rent change to be saved") { home.tenancy.invites.size > 1 }
            // The list must match the installments in both outcomes: 2 rows after a save, 1 after
            // a refusal.
            scenario.onActivity { assertEquals(home.tenancy.invites.size, it.findViewById<ListView>(R.id.paymentList)!!.adapter.count) }
        }
    }

    @Test
    fun schedulesARentChange() {
        val home = leasedProperty()
        addRentChange(home, "01 Jul 2026", "950", saved = true)
        val saved = backend.table("RentHistory").all().single()
        assertEquals(home.tenancy.leaseId, saved.get("LeaseId").asString)
        assertEquals("01 Jul 2026", saved.get("StartDate").asString)
        assertEquals("950", saved.get("Amount").asString)
        // The new installment is found by its label, which holds the stored row's Id.
        val change = home.tenancy.invites.map { it as Installment }.single { it.label == saved.get("Id").asString }
        assertEquals(BigDecimal("950"), change.amount)
    }

    @Test
    fun aRentChangeCannotStartBeforeTheLease() {
        val home = leasedProperty()
        // 01 Dec 2025 falls before the lease start of 01 Jan 2026.
        addRentChange(home, "01 Dec 2025", "950", saved = false)
        assertTrue(backend.server.requests("/api/RentHistory").isEmpty())
        assertEquals(1, home.tenancy.invites.size)
    }
}
