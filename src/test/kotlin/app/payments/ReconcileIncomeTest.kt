/*
 * Drives the income reconciliation screen end to end with Robolectric: a bank transaction is
 * matched to a lease's rent and saved as a payment. The test seeds the backend with a property, a
 * lease and two open rent periods, and seeds the device database with a bank, an account and one
 * unreconciled transaction. The screen is opened for that transaction and walked through its three
 * steps: property, lease, then period and details. Each later step is reached only after the wait
 * for the earlier step's view to become visible. The test then checks the stored Payment row, the
 * closed period and the device's reconciled flag.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.model.LabelOption
import app.model.Listing
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReconcileIncomeActivity
import com.valsaria.landlordstudio.RoomSingleton
import data.entities.PlaidBank
import data.entities.PlaidBankAccount
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Reconciling a bank transaction kept on the device as a rent payment of a lease. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReconcileIncomeTest {
    /**
     * One backend per test instance, closed after each test; every table read and write in the
     * test goes through it.
     */
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The device's Room database; the bank, account and transaction rows the screen reads are
     * written here directly.
     */
    private val db = RoomSingleton.getInstance(context)

    @After fun close() = backend.close()

    /**
     * Stamps every row with the signed-in organisation so the screen's queries return it. Booleans
     * stay JSON booleans and every other value is sent as its string, so "IsClosed" to false stays
     * a boolean while "FirstPaymentIsProRata" to "false" stays text.
     */
    private fun insert(table: String, vararg fields: Pair<String, Any>) = backend.table(table).insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        fields.forEach { (k, v) -> if (v is Boolean) addProperty(k, v) else addProperty(k, v.toString()) }
    })

    /**
     * Picks row 0 of the most recent dialog, which may be a platform AlertDialog or an AppCompat
     * one; the non-null assertion makes the test fail if there is no list to click.
     */
    private fun pickFirstRow() = (ShadowDialog.getLatestDialog() as android.app.Dialog).let {
        val list = (it as? android.app.AlertDialog)?.listView ?: (it as androidx.appcompat.app.AlertDialog).listView!!
        list.performItemClick(null, 0, 0)
    }

    @Test
    fun savesTheTransactionAsTheRentOfTheLeasesFirstOpenPeriod() {
        // Fills the app's account from the Organisation row before the screen opens, so the screen
        // starts with the same account the backend rows belong to.
        AccountJsonParser.parseAccount(JSONObject(backend.table("Organisation").get(backend.account.organisationId).toString()), AccountJsonParser.getAccount())
        // Rent is added before Deposit; the payment type spinner is later expected to show Rent.
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Rent" })
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Deposit" })
        val propertyId = insert("Property", "AddressLine1" to "12 High St", "City" to "Leeds", "Country" to "United Kingdom", "ParentId" to "0").get("Id").asString
        // Rent of 1000 matches each period's OriginalAmount and the amount the saved payment is
        // expected to carry.
        val lease = insert("Lease", "PropertyId" to propertyId, "StartDate" to "01 Jan 2026", "RentAmount" to "1000", "PaymentFrequency" to "3",
            "DayOfMonth" to "1", "Furnishing" to "1", "PaymentReferenceType" to "2", "FirstPaymentIsProRata" to "false", "IsRentPaymentEnabled" to "false").get("Id").asString
        // Two open periods, each with 1000 outstanding; periods[0] (November) is the one the
        // payment is expected to land on.
        val periods = listOf("01 Nov 2026", "01 Dec 2026").map { due ->
            insert("PaymentSchedule", "LeaseId" to lease, "PaymentDate" to due, "OriginalAmount" to "1000", "AmountOutstanding" to "1000",
                "IsClosed" to false, "WasLate" to false, "PaymentStatus" to "2").get("Id").asString
        }
        // The property picker lists the account's properties, so the backend property is mirrored
        // here under the same id.
        AccountJsonParser.getAccount().propertyList.add(Listing().apply { externalId = propertyId; addressLine1 = "12 High St"; areaUnit = "" })
        // Bank 7 is the parent of account "41", and the transaction below points at account "41".
        db.PlaidBankDAO().insert(PlaidBank(7, "g-7", "Northwind Bank", "Plaid"))
        db.PlaidBankAccountDAO().insert(PlaidBankAccount("41", 125_000, "0042", "Everyday", "Checking", 7))
        // Written with raw SQL so the transaction starts not pending, not reconciled, not ignored
        // and with no reconciliation id.
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO BankTransaction (transactionID, paymentReconciliationId, amount, category, currencyCode, date, desc, isPending, isReconciled, isIgnored, reference, accountID) VALUES (?, NULL, ?, ?, ?, ?, ?, 0, 0, 0, ?, ?)",
            arrayOf<Any>("T2", 100_000L, "Transfer", "GBP", 1_795_000_000_000L, "Rent A Lee", "REF-2", "41"))

        val intent = Intent(context, ReconcileIncomeActivity::class.java).putExtra("bankTransactionID", "T2")
        // Launched for a result so the result code can be read; use closes the scenario even when
        // an assertion fails.
        ActivityScenario.launchActivityForResult<ReconcileIncomeActivity>(intent).use { scenario ->
            lateinit var screen: ReconcileIncomeActivity
            // Opening the property picker and clicking its first row picks the only property.
            scenario.onActivity { screen = it; it.findViewById<RelativeLayout>(R.id.selectProperty)!!.performClick(); pickFirstRow() }
            // The property's leases load; then the lease's open periods.
            backend.await("the property's leases") { screen.findViewById<LinearLayout>(R.id.linearStepTwo)!!.visibility == View.VISIBLE }
            // The lease picker is used only after step two is visible, because that is when the
            // leases have loaded.
            scenario.onActivity { it.findViewById<RelativeLayout>(R.id.selectLease)!!.performClick(); pickFirstRow() }
            backend.await("the lease's periods") { screen.findViewById<LinearLayout>(R.id.linearStepThree)!!.visibility == View.VISIBLE }
            scenario.onActivity {
                // Both open periods are offered, with November first.
                assertEquals(2, it.findViewById<Spinner>(R.id.spinnerPaymentPeriod)!!.count)
                assertEquals("Rent", it.findViewById<Spinner>(R.id.spinnerPaymentType)!!.selectedItem)
                // The switch is turned on, so the period is expected to be closed once the payment
                // is saved.
                it.findViewById<Switch>(R.id.switchPaymentComplete)!!.isChecked = true
                it.findViewById<EditText>(R.id.txtNotes)!!.setText("Bank transfer")
                it.findViewById<TextView>(R.id.btnReconcile)!!.performClick()
            }
            // The Payment row comes from a network call, so the test waits for it before waiting
            // for the screen to finish.
            backend.await("the payment to be logged") { backend.table("Payment").all().isNotEmpty() }
            backend.await("the screen to close") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).resultCode)
        }
        val payment = backend.table("Payment").all().single()
        assertEquals(lease, payment.get("LeaseId").asString)
        assertEquals(periods[0], payment.get("PaymentScheduleId").asString)
        // compareTo ignores scale, so "1000", "1000.0" and "1000.00" all pass.
        assertEquals(0, java.math.BigDecimal("1000").compareTo(java.math.BigDecimal(payment.get("Amount").asString)))
        assertEquals("1", payment.get("PaymentStatus").asString)
        assertEquals("T2", payment.get("ReconcilingBankTransactionId").asString)
        // With the switch on and the full 1000 paid, the November period is closed.
        assertTrue(backend.table("PaymentSchedule").get(periods[0]).get("IsClosed").asBoolean)
        // Marked reconciled on the device once the server has the payment.
        assertTrue(db.bankTransactionDao().getTransaction("T2").isReconciled)
    }
}
