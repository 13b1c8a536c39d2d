/*
 * Drives OfferCodeActivity under a plain Application by typing a code and pressing redeem. Each
 * test then checks the dialog that follows, the offer tariff held by AccountJsonParser's instance,
 * and what the backend stored or received. redeem launches the screen for a result and runs the
 * check inside onActivity while the scenario is still open, so the check can read both the
 * activity and the scenario's result. A valid code yields a success dialog and then RESULT_OK. An
 * unknown code leaves the screen open with the server's message, and a blank code never reaches
 * the backend.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.google.gson.JsonObject
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.OfferCodeActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Offer code: the code goes to POST /api/offercode/apply and its tariff into the session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferCodeTest {
    /**
     * A new Backend for each test, since JUnit creates a fresh test-class instance per test.
     */
    private val backend = Backend()

    /**
     * Only the backend is closed; these tests start no MainActivity and stop no Koin.
     */
    @After fun close() = backend.close()

    /**
     * check receives both the scenario and the activity and runs before use closes the scenario.
     */
    private fun redeem(code: String, check: (ActivityScenario<OfferCodeActivity>, OfferCodeActivity) -> Unit) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OfferCodeActivity::class.java)
        ActivityScenario.launchActivityForResult<OfferCodeActivity>(intent).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.txtOfferCode)!!.setText(code)
                it.findViewById<Button>(R.id.btnRedeem)!!.performClick()
                check(scenario, it)
            }
        }
    }

    @Test
    fun appliesAValidCode() {
        backend.table("OfferCode").insert(JsonObject().apply {
            addProperty("code", "SPRING50"); addProperty("TariffId", 7); addProperty("ExpiresIn", 30)
        })
        // Typed in lower case while the stored code is SPRING50, so a success here requires a
        // case-insensitive match.
        redeem("spring50") { scenario, screen ->
            backend.await("the offer to be applied") { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == "Awesome!" }
            // The stored TariffId 7 and ExpiresIn 30 come back as Long values on offerTariff.
            assertEquals(7L, AccountJsonParser.getInstance().offerTariff.tariffId)
            assertEquals(30L, AccountJsonParser.getInstance().offerTariff.expiresIn)
            // Confirming the success dialog is what finishes the screen with RESULT_OK.
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm_button)!!.performClick()
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // Exactly one AppliedOffer row must exist, tied to the account's organisation.
        assertEquals(backend.account.organisationId, backend.table("AppliedOffer").all().single().get("OrganisationId").asString)
    }

    @Test
    fun unknownCodeShowsTheServersMessage() {
        redeem("NOPE") { _, screen ->
            backend.await("the refusal") { ShadowDialog.getLatestDialog() is AlertDialog }
            // android.R.id.message is the platform AlertDialog's message view, and its text must
            // match the server's words exactly.
            val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
            assertEquals("That offer code is not valid", message.text.toString())
            // A null tariffId shows that a refused code leaves no tariff in the session.
            assertNull(AccountJsonParser.getInstance().offerTariff.tariffId)
            assertFalse(screen.isFinishing)
        }
        assertTrue(backend.table("AppliedOffer").all().isEmpty())
    }

    @Test
    fun blankCodeIsNotSent() {
        // A single space counts as blank: the alert is already showing right after the click, with
        // no wait on the backend.
        redeem(" ") { _, _ -> assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing) }
        // No request to the apply endpoint may be recorded for a blank code.
        assertTrue(backend.server.requests("/api/offercode/apply").isEmpty())
    }
}
