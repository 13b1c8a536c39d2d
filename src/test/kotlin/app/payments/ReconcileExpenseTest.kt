/*
 * Seeds one bank transaction in the device database and one property in both the backend and the
 * shared account, then reconciles the transaction through ReconcileExpenseActivity. The test types
 * the pre-tax amount and presses reconcile. It waits for the backend to store the expense and for
 * the screen to finish. Finally it checks the stored expense and that the device row is gone.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReconcileExpenseActivity
import com.valsaria.landlordstudio.RoomSingleton
import data.entities.PlaidBank
import data.entities.PlaidBankAccount
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reconciling a bank transaction kept on the device as an expense of a property. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReconcileExpenseTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The app's Room database, written directly so the screen can find the transaction by its id.
     */
    private val db = RoomSingleton.getInstance(context)

    @After fun close() = backend.close()

    @Test
    fun savesTheTransactionAsAPropertyExpenseAndDropsItFromTheDevice() {
        // Loads the backend's organisation record into the shared account before the screen reads
        // from it.
        AccountJsonParser.parseAccount(JSONObject(backend.table("Organisation").get(backend.account.organisationId).toString()), AccountJsonParser.getAccount())
        val propertyId = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "8 Canal St")
        }).get("Id").asString
        // The same property is added to the account by hand, keyed by the id the backend assigned
        // to it.
        AccountJsonParser.getAccount().propertyList.add(Listing().apply { externalId = propertyId; addressLine1 = "8 Canal St"; areaUnit = "" })
        db.PlaidBankDAO().insert(PlaidBank(7, "g-7", "Northwind Bank", "Plaid"))
        // The account id 41 is the accountID that the transaction row below refers to.
        db.PlaidBankAccountDAO().insert(PlaidBankAccount("41", 125_000, "0042", "Everyday", "Checking", 7))
        // Raw SQL sets every column explicitly: no reconciliation id yet, and the row is not
        // pending, not reconciled and not ignored. INSERT OR REPLACE overwrites any row with the
        // same key.
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO BankTransaction (transactionID, paymentReconciliationId, amount, category, currencyCode, date, desc, isPending, isReconciled, isIgnored, reference, accountID) VALUES (?, NULL, ?, ?, ?, ?, ?, 0, 0, 0, ?, ?)",
            arrayOf<Any>("T1", -5000L, "Service", "GBP", 1_795_000_000_000L, "Plumber call-out", "REF-1", "41"))

        // The screen is given only the transaction id and looks the rest up from the database.
        val intent = Intent(context, ReconcileExpenseActivity::class.java).putExtra("bankTransactionID", "T1")
        ActivityScenario.launchActivityForResult<ReconcileExpenseActivity>(intent).use { scenario ->
            scenario.onActivity {
                assertEquals("Plumber call-out", it.findViewById<EditText>(R.id.txtDescription)!!.text.toString())
                // The pre-tax amount as the user types it; with no tax rate the tax is 0.00.
                it.findViewById<EditText>(R.id.txtAmount)!!.setText("50.00")
                assertEquals("0.00", it.findViewById<EditText>(R.id.txtTax)!!.text.toString())
                it.findViewById<TextView>(R.id.btnReconcile)!!.performClick()
            }
            backend.await("the expense to be saved") { backend.table("Expense").all().isNotEmpty() }
            // The activity instance is captured so its finishing flag can be polled outside
            // onActivity.
            lateinit var screen: ReconcileExpenseActivity
            scenario.onActivity { screen = it }
            backend.await("the screen to close") { screen.isFinishing }
            // Robolectric's shadow exposes the result code the screen set before finishing.
            assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).resultCode)
        }
        val expense = backend.table("Expense").all().single()
        assertEquals(propertyId, expense.get("PropertyId").asString)
        assertEquals("true", expense.get("IsPaid").asString)
        assertEquals("T1", expense.get("ReconcilingBankTransaction.Id").asString)
        // The stored amount of -5000 is expected back as -50.00, a hundredth of the stored value.
        assertEquals("-50.00", expense.get("ReconcilingBankTransaction.Amount").asString)
        // The provider string is the one given as the seeded bank's last argument.
        assertEquals("Plaid", expense.get("ReconcilingBankTransaction.Provider").asString)
        assertEquals(0, java.math.BigDecimal("50").compareTo(java.math.BigDecimal(expense.get("Amount").asString)))
        // Once reconciled, the transaction must be gone from the device database.
        assertNull(db.bankTransactionDao().getTransaction("T1"))
    }
}
