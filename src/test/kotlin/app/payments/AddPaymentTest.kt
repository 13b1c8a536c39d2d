/*
 * Exercises AddPaymentActivity against a per-test Backend. leasedProperty() seeds a lease and two
 * rent periods on the backend and mirrors them in a Listing added to the signed-in account, so the
 * screen and the backend share ids. Each Transaction's reference is a PaymentSchedule row id, and
 * each Bill's notes hold a Payment row id. The tests log a full payment, confirm a short one, edit
 * and delete an existing one, and spread an overpayment into the next period, then check both the
 * backend tables and the tenancy's bills.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.model.Bill
import app.model.LabelOption
import app.model.Listing
import app.model.Tenancy
import app.model.Transaction
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddPaymentActivity
import com.valsaria.landlordstudio.R
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPaymentTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The app's date format, used both to seed the due dates and to compare paid dates.
     */
    private val format = app.landlord.ui.AppUtils.getFormats().dateFormat

    @After fun close() = backend.close()

    /** A monthly lease with rent periods of 1000 due on 01 Nov and 01 Dec 2026, on the stand-in and in the account. */
    private fun leasedProperty(): Listing {
        val org = backend.account.organisationId
        // The Lease row's generated Id becomes the listing's reference.
        val lease = backend.table("Lease").insert(JsonObject().apply { addProperty("OrganisationId", org) })
        val leaseId = lease.get("Id").asString
        // Makes the payment categories Rent and Deposit available in the data store.
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Rent" })
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Deposit" })
        return Listing().apply {
            // Kept so the tenancy can point back at its listing.
            val home = this
            externalId = "P-1"
            reference = leaseId
            tenancy = Tenancy().apply {
                frequency = "Monthly"; listing = home
                for (due in listOf("01 Nov 2026", "01 Dec 2026")) {
                    // Each due date gets a PaymentSchedule row owing 1000, plus a Transaction
                    // whose reference is that row's Id. This makes payments[0] the 01 Nov period
                    // and payments[1] the 01 Dec one.
                    val period = backend.table("PaymentSchedule").insert(JsonObject().apply {
                        addProperty("OrganisationId", org); addProperty("LeaseId", leaseId)
                        addProperty("PaymentDate", due); addProperty("AmountOutstanding", "1000")
                    })
                    payments.add(Transaction().apply { reference = period.get("Id").asString; date = format.parse(due); amount = BigDecimal("1000") })
                }
            }
            // Registered in the account's propertyList, where the propertyID extra P-1 refers to
            // it.
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    /**
     * Without rentID the screen logs a new payment. Given a Bill's notes, which hold a Payment id,
     * it edits that payment instead.
     */
    private fun open(home: Listing, rentId: String? = null) = ActivityScenario.launchActivityForResult<AddPaymentActivity>(
        Intent(context, AddPaymentActivity::class.java).putExtra("propertyID", home.externalId).putExtra("rentID", rentId))

    @Test
    fun logsARentPaymentForTheFirstPeriod() {
        val home = leasedProperty()
        // use closes the scenario at the end, so the result is read inside the block.
        open(home).use { scenario ->
            scenario.onActivity {
                assertEquals("Log Payment", it.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
                it.findViewById<EditText>(R.id.amountInput)!!.setText("1000")
                it.findViewById<TextView>(R.id.toolbar_action)!!.performClick()
            }
            // The save is taken as done once a Bill appears in the tenancy's documents.
            backend.await("the payment to be logged") { home.tenancy.documents.isNotEmpty() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals("P-1", scenario.result.resultData.getStringExtra("propertyID"))
        }
        val saved = backend.table("Payment").all().single()
        // The payment is applied to the first open period, 01 Nov.
        assertEquals(home.tenancy.payments[0].reference, saved.get("PaymentScheduleId").asString)
        assertEquals("1000", saved.get("Amount").asString)
        assertEquals("1", saved.get("PaymentStatus").asString)
        val period = backend.table("PaymentSchedule").get(home.tenancy.payments[0].reference)
        // Paying 1000 against 1000 outstanding closes the period.
        assertTrue(period.get("IsClosed").asBoolean)
        val bill = home.tenancy.documents.single()
        // The Bill keeps the backend Payment id in notes. Its paid date is the period's due date,
        // not today.
        assertEquals(saved.get("Id").asString, bill.notes)
        assertTrue(bill.paid)
        assertEquals(format.parse("01 Nov 2026"), bill.paidDate)
    }

    @Test
    fun aShortPaymentMarkedCompleteAsksFirstAndSavesOnYes() {
        val home = leasedProperty()
        open(home).use { scenario ->
            scenario.onActivity {
                // 800 is below the 1000 owed, so saving first shows a warning.
                it.findViewById<EditText>(R.id.amountInput)!!.setText("800")
                it.findViewById<TextView>(R.id.toolbar_action)!!.performClick()
                val warning = ShadowDialog.getLatestDialog() as AlertDialog
                assertTrue(warning.isShowing)
                // No PaymentV2/ request is sent while the warning is open; only its positive
                // button sends one.
                assertTrue(backend.server.requests("PaymentV2/").isEmpty())
                warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            backend.await("the short payment to be logged") { home.tenancy.documents.isNotEmpty() }
        }
        assertEquals("800", backend.table("Payment").all().single().get("Amount").asString)
    }

    @Test
    fun editsAndDeletesALoggedPayment() {
        val home = leasedProperty()
        // Seeds a paid Payment row for the Nov period, and a Bill that mirrors it through notes.
        val p = backend.table("Payment").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("LeaseId", home.reference)
            addProperty("Amount", "1000"); addProperty("PaymentType", "Rent"); addProperty("PaymentStatus", "1")
            addProperty("PaymentScheduleId", home.tenancy.payments[0].reference)
        })
        val bill = Bill().apply {
            notes = p.get("Id").asString; amount = BigDecimal("1000"); method = "Rent"; paid = true
            date = format.parse("02 Nov 2026"); paidDate = format.parse("01 Nov 2026"); tenancy = home.tenancy
        }
        home.tenancy.documents.add(bill)
        open(home, bill.notes).use { scenario ->
            scenario.onActivity {
                assertEquals("Edit Payment", it.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
                // Edit mode fills in the amount with two decimals.
                assertEquals("1000.00", it.findViewById<EditText>(R.id.amountInput)!!.text.toString())
                val delete = it.findViewById<Button>(R.id.deletePaymentButton)!!
                assertEquals(View.VISIBLE, delete.visibility)
                // Deleting asks for confirmation, and the positive button of that dialog carries
                // it out.
                delete.performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // Deletion is done once the Bill has left the tenancy.
            backend.await("the payment to be deleted") { home.tenancy.documents.isEmpty() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        assertTrue(backend.table("Payment").all().isEmpty())
        // With its payment gone, the Nov period is open again.
        assertFalse(backend.table("PaymentSchedule").get(home.tenancy.payments[0].reference).get("IsClosed").asBoolean)
    }

    @Test
    fun anOverpaymentCarriedForwardIsSpreadIntoTheNextPeriod() {
        val home = leasedProperty()
        open(home).use { scenario ->
            scenario.onActivity {
                // 1500 exceeds the 1000 owed on Nov, so the screen offers to carry the excess
                // forward.
                it.findViewById<EditText>(R.id.amountInput)!!.setText("1500")
                it.findViewById<TextView>(R.id.toolbar_action)!!.performClick()
                val offer = ShadowDialog.getLatestDialog() as SweetAlertDialog
                assertEquals("Overflow Payment?", offer.titleText)
                offer.findViewById<Button>(R.id.confirm_button)!!.performClick()
            }
            backend.await("the overpayment to be logged") { home.tenancy.documents.size == 2 }
        }
        // The single PaymentV2/ request is form-encoded, and its MakeOverpayments field must be
        // true.
        assertEquals("true", backend.server.requests("PaymentV2/").single().body.split("&").first { it.startsWith("MakeOverpayments=") }.substringAfter("="))
        val (nov, dec) = home.tenancy.payments.map { backend.table("PaymentSchedule").get(it.reference) }
        // 1500 splits into 1000 that closes Nov and 500 put towards Dec, with one Bill each. Dec
        // then owes 1000 minus 500, which is 500, and stays open.
        assertEquals(listOf("1000", "500"), home.tenancy.documents.map { it.amount.toPlainString() })
        assertTrue(nov.get("IsClosed").asBoolean)
        assertEquals("500", dec.get("AmountOutstanding").asString)
        assertFalse(dec.get("IsClosed").asBoolean)
    }
}
