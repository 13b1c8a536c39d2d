/*
 * Exercises ACHManualAddActivity, where a bank account for a lease's rent is entered by hand,
 * against a Backend. open() seeds a lease on the backend and a matching property in
 * LandlordApp.dataStore, then launches the screen for that property. fill() enters the form and
 * taps submit. The tests check the saved PaymentAccount row, the toast and the activity result,
 * and that invalid input is refused in a dialog without any request being sent.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.Tenancy
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.ACHManualAddActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Linking a lease's rent bank account by hand (ACHManualAddActivity) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AchManualAddTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Backend, which is
     * closed after it.
     */
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    private fun open(): ActivityScenario<ACHManualAddActivity> {
        // The screen finds the property through the propertyID extra 7. The property's tenancy
        // carries the Id of the Lease row just inserted.
        val lease = backend.table("Lease").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        LandlordApp.dataStore.propertyList.add(Listing().apply {
            externalId = "7"
            tenancy = Tenancy().apply { leaseId = lease.get("Id").asString }
        })
        // Launched for result, so scenario.result can be read once the activity finishes.
        return ActivityScenario.launchActivityForResult(Intent(context, ACHManualAddActivity::class.java).putExtra("propertyID", "7"))
    }

    private fun ACHManualAddActivity.fill(routing: String, account: String, confirm: String) {
        // The bank name is fixed; only the numbers vary between tests.
        findViewById<EditText>(R.id.bankNameInput)!!.setText("First Bank")
        findViewById<EditText>(R.id.routingNumberInput)!!.setText(routing)
        findViewById<EditText>(R.id.accountNumberInput)!!.setText(account)
        findViewById<EditText>(R.id.confirmAccountNumberInput)!!.setText(confirm)
        findViewById<Button>(R.id.submitButton)!!.performClick()
    }

    @Test fun linksTheLeasesBankAccount() {
        val scenario = open()
        scenario.onActivity { it.fill("021000021", "123456789", "123456789") }
        // Saving is asynchronous, so the test waits for the row to appear.
        backend.await("the account linked") { backend.table("PaymentAccount").all().isNotEmpty() }
        val saved = backend.table("PaymentAccount").all().single()
        assertEquals("First Bank", saved.get("BankName").asString)
        // fill() never enters an account type, so Checking is what the screen sends by default.
        // Only the last four digits of 123456789, namely 6789, are kept.
        assertEquals("Checking", saved.get("AccountType").asString)
        assertEquals("6789", saved.get("AccountNumberLast4").asString)
        backend.await("the confirmation") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Great! Account Linked", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The activity closes a second after the confirmation toast.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test fun refusesMismatchedAccountNumbersWithoutSending() {
        val scenario = open()
        // The two account numbers differ in their last digit, so the mismatch message shows.
        scenario.onActivity { it.fill("021000021", "123456789", "123456780") }
        fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertEquals("Both account numbers must match", message())
        // The numbers now match but the routing number has eight digits, so the routing rule fires
        // instead.
        scenario.onActivity { it.fill("02100002", "123456789", "123456789") }
        assertEquals("Routing number must be 9 digits", message())
        // Neither attempt sent any PaymentAccount request.
        assertTrue(backend.server.received.none { it.toString().contains("PaymentAccount") })
    }
}
