/*
 * Covers ordering a tenant screening, from choosing the property to checkout. property() creates a
 * Texas property row and adds a matching Listing to the account. confirmIntent() opens the
 * confirmation screen for tenant Ann Lee with a given email, and fillLandlord() completes the
 * landlord part before the order is submitted. The order test reads the JSON body posted to
 * /MelneTraApplications and the checkout screen that is started. The refusal test checks that an
 * empty tenant email sends nothing, the WebView test checks that checkout ends with RESULT_OK on a
 * redirect, and the last test walks AddTenantReferencingActivity's property and tenant checks.
 */
package app.tenants

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.model.Invitation
import app.model.Listing
import app.model.Person
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsaria.landlordstudio.AddTenantReferencingActivity
import com.valsaria.landlordstudio.PLA_MelneTraConfirmActivity
import com.valsaria.landlordstudio.PLA_ScreeningWebView
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Ordering a tenant screening: pick property and tenant, confirm the details, pay at checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreeningTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /** A single-unit property in Texas, on the stand-in and as the account load leaves it. */
    private fun property(): Listing {
        val row = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "5 Elm St")
        })
        return Listing().apply {
            externalId = row.get("Id").asString
            // City, postcode and state are set only on the Listing, not on the Backend row.
            addressLine1 = "5 Elm St"; city = "Austin"; postcode = "73301"; stateProvince = "Texas"
            address = "5 Elm St, Austin"
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    /**
     * Only the tenant's email changes between tests: a real address for the order, an empty one
     * for the refusal.
     */
    private fun confirmIntent(home: Listing, email: String) = Intent(context, PLA_MelneTraConfirmActivity::class.java)
        .putExtra("firstName", "Ann").putExtra("lastName", "Lee").putExtra("emailAddress", email)
        .putExtra("propertyID", home.externalId)

    /** The landlord's part of the form, as a landlord who pays. */
    private fun fillLandlord(screen: Activity) {
        screen.findViewById<EditText>(R.id.email_input)!!.setText("Jo")
        screen.findViewById<EditText>(R.id.price_input)!!.setText("Smith")
        screen.findViewById<EditText>(R.id.country_input)!!.setText("5125550100")
        screen.findViewById<EditText>(R.id.phone_input)!!.setText("jo@rental-app.example")
        screen.findViewById<EditText>(R.id.reference_input)!!.setText("12 Main St")
        screen.findViewById<EditText>(R.id.zip_input)!!.setText("Austin")
        // The spinner position is the index of Texas in the app's state names, so the selection
        // follows that list's order.
        screen.findViewById<Spinner>(R.id.category_spinner)!!.setSelection(AppUtils.getStateNames().indexOf("Texas"))
        screen.findViewById<EditText>(R.id.notes_input)!!.setText("73301")
        screen.findViewById<Button>(R.id.cancel_button)!!.performClick()
        screen.findViewById<CheckBox>(R.id.completed_checkbox)!!.isChecked = true
    }

    @Test
    fun ordersAScreeningAndOpensTheCheckout() {
        val home = property()
        ActivityScenario.launchActivityForResult<PLA_MelneTraConfirmActivity>(confirmIntent(home, "ann@example.com")).use { scenario ->
            lateinit var screen: PLA_MelneTraConfirmActivity
            scenario.onActivity {
                screen = it
                // The chosen property fills its address.
                assertEquals("5 Elm St", it.findViewById<EditText>(R.id.name_input)!!.text.toString())
                fillLandlord(it)
                // Submits the order; the test then waits for the next started activity.
                it.findViewById<Button>(R.id.delete_button)!!.performClick()
            }
            // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below can
            // still read it.
            backend.await("the checkout page to open") { shadowOf(screen).peekNextStartedActivity() != null }
            // single() requires exactly one order request. Its body is parsed as JSON to check the
            // applicant, property, landlord state and payment option.
            val sent = JsonParser.parseString(backend.server.requests("/MelneTraApplications").single().body).asJsonObject
            assertEquals("ann@example.com", sent.getAsJsonArray("applicants")[0].asJsonObject.get("email").asString)
            assertEquals(home.externalId, sent.getAsJsonObject("property").get("propertyId").asString)
            // The landlord's state was chosen as Texas, and the order sends it as TX.
            assertEquals("TX", sent.getAsJsonObject("landlord").get("state").asString)
            assertEquals("true", sent.getAsJsonObject("paymentOptions").get("landlordPays").asString)
            val checkout = shadowOf(screen).nextStartedActivity
            assertEquals(PLA_ScreeningWebView::class.java.name, checkout.component!!.className)
            // checkoutLocation must point at the checkout host, the same kind of address the
            // WebView test below loads.
            assertTrue(checkout.getStringExtra("checkoutLocation")!!.startsWith("https://checkout.rental-app.example/"))
        }
        // The stand-in now lists the screening, waiting for payment.
        val screening = backend.table("TenantApplication").all().single().getAsJsonObject("melneTra")
        assertEquals("AwaitingPayment", screening.get("melneTraStatus").asString)
    }

    @Test
    fun aTenantWithoutAnEmailIsRefused() {
        val home = property()
        ActivityScenario.launch<PLA_MelneTraConfirmActivity>(confirmIntent(home, "")).use { scenario ->
            scenario.onActivity {
                fillLandlord(it)
                it.findViewById<Button>(R.id.delete_button)!!.performClick()
            }
        }
        // Robolectric keeps the latest alert dialog after the scenario closes, so its message can
        // be read here.
        assertEquals("Please enter tenant email address", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(backend.server.requests("/MelneTraApplications").isEmpty())
    }

    @Test
    fun checkoutEndsOnTheRedirectTheOrderAsksFor() {
        val intent = Intent(context, PLA_ScreeningWebView::class.java).putExtra("checkoutLocation", "https://checkout.rental-app.example/1")
        ActivityScenario.launchActivityForResult<PLA_ScreeningWebView>(intent).use { scenario ->
            scenario.onActivity {
                val web = it.findViewById<WebView>(R.id.webView)
                // A hand-built request for a main-frame redirect to the site root, the load the
                // WebView client is expected to take over.
                val redirect = object : WebResourceRequest {
                    override fun getUrl() = Uri.parse("https://www.rental-app.example/")
                    override fun isForMainFrame() = true
                    override fun isRedirect() = true
                    override fun hasGesture() = false
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }
                // A true result means the client handled the URL itself, after which the activity
                // is expected to finish with RESULT_OK.
                assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect))
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun screeningNeedsAPropertyThenATenantWithAnEmail() {
        val home = property()
        ActivityScenario.launch<AddTenantReferencingActivity>(Intent(context, AddTenantReferencingActivity::class.java)).use { scenario ->
            scenario.onActivity { screen ->
                screen.findViewById<Button>(R.id.next_button)!!.performClick()
                // Pressing next with no property chosen shows the property prompt.
                assertEquals("Please select a property to continue.", dialogMessage())

                screen.findViewById<android.view.View>(R.id.choose_property)!!.performClick()
                val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
                // Index 0 picks the first listed property, expected to be the one inserted above.
                shadowOf(picker).clickOnItem(0)
                assertEquals("5 Elm St", screen.findViewById<TextView>(R.id.label_property)!!.text.toString())

                // A tenant with a first name and no email, selected the way the pickers do.
                screen.selectTenantForTest(Invitation().apply { person = Person().apply { firstName = "Ann" } })
                screen.findViewById<Button>(R.id.next_button)!!.performClick()
                // The prompt names the tenant by first name, and no activity is started while the
                // email is missing.
                assertEquals("Please enter Ann's email address to continue.", dialogMessage())
                assertNull(shadowOf(screen).peekNextStartedActivity())
            }
        }
    }

    /**
     * Reads the message view of whichever dialog was shown last.
     */
    private fun dialogMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** selectTenant is package-private Java: reached here through reflection, as the tenant pickers do after a choice. */
    private fun AddTenantReferencingActivity.selectTenantForTest(tenant: Invitation) {
        // getDeclaredMethod finds only methods declared on AddTenantReferencingActivity itself,
        // and isAccessible lifts the access check for the call.
        javaClass.getDeclaredMethod("selectTenant", Invitation::class.java).apply { isAccessible = true }.invoke(this, tenant)
    }
}
