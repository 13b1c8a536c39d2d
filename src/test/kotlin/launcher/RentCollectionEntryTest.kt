/*
 * Tests drive the property page's top banner under a LauncherBackend rule that seeds a US property
 * and marks the organisation as needing verification. The first test writes statuses into the
 * parsed account and checks which activity each banner tap starts. The second follows the banner
 * into the identity form, submits it, and checks the customer record the backend stored. Both
 * tests wait for the property to reach the parsed account, and for the banner to exist, before
 * tapping.
 */
package launcher

import android.content.Intent
import app.landlord.ui.AccountJsonParser
import app.model.VerificationStatusHolder.OwnerStatus
import app.tenants.LauncherBackend
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import start.waitFor

/** Online rent collection from the property page: its setup banner opens the step the owner's verification status asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RentCollectionEntryTest {
    /**
     * Id of the seeded property, assigned inside the LauncherBackend lambda before the activity
     * starts.
     */
    private lateinit var propertyId: String
    private val launcher = LauncherBackend {
        propertyId = property("8 Canal St", "Austin", "United States")
        // The organisation's payment provider asks for the Dwolla steps (sent with the account as RentPayment.IsDwollaVerificationRequired).
        table("Organisation").get(account.organisationId).addProperty("IsDwollaVerificationRequired", "true")
    }
    private val backend get() = launcher.backend
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(launcher).around(rule)

    /** Sets the status, taps the banner and returns the screen it started. */
    private fun bannerOpens(status: OwnerStatus): Intent {
        // Changes only the in-memory account; the banner is expected to act on it at the next tap.
        AccountJsonParser.getAccount().verification.status = status
        rule.runOnUiThread { rule.activity.findViewById<android.view.View>(R.id.topBanner)!!.performClick() }
        // Reading nextStartedActivityForResult removes it from Robolectric's queue, so each call
        // sees only the screen started by its own tap.
        return shadowOf(rule.activity).nextStartedActivityForResult.intent
    }

    @Test
    fun theBannerOpensEachSetupStep() {
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        // The banner is part of the property page, so its presence shows the page has been laid
        // out.
        waitFor { rule.waitForIdle(); rule.activity.findViewById<android.view.View>(R.id.topBanner) != null }

        assertEquals("com.valsaria.landlordstudio.DwollaDocumentsActivity", bannerOpens(OwnerStatus.DocumentationRequired).component!!.className)
        assertEquals("com.valsaria.landlordstudio.BeneficialOwnersActivity", bannerOpens(OwnerStatus.BusinessCertificationRequired).component!!.className)
        bannerOpens(OwnerStatus.NotStarted).let {
            assertEquals("com.valsaria.landlordstudio.DwollaVerificationActivity", it.component!!.className)
            assertEquals(propertyId, it.getStringExtra("propertyID"))
        }
        // A let property with a tenant (the lease is parsed elsewhere; its fields are not this test's subject).
        rule.activity.propertyFragment.property.tenancy = app.model.Tenancy().apply { occupants.add(app.model.Invitation()) }
        // A verified owner whose property has an occupant is sent to bank connection, with the
        // property id passed along.
        bannerOpens(OwnerStatus.Verified).let {
            assertEquals("com.valsaria.landlordstudio.ACHConnectBankActivity", it.component!!.className)
            assertEquals(propertyId, it.getStringExtra("propertyID"))
        }
    }

    @Test
    fun theVerificationStepSendsTheSignedInAccountsEmail() {
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        waitFor { rule.waitForIdle(); rule.activity.findViewById<android.view.View>(R.id.topBanner) != null }
        // A new organisation's owner has not started verification: the banner opens the identity form.
        rule.runOnUiThread { rule.activity.findViewById<android.view.View>(R.id.topBanner)!!.performClick() }
        // With no status set by the test, the banner starts the identity form.
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // ActivityScenario launches the form from the banner's Intent; use closes the scenario
        // only after the backend holds the record.
        androidx.test.core.app.ActivityScenario.launch<com.valsaria.landlordstudio.DwollaVerificationActivity>(intent).use { scenario ->
            scenario.onActivity {
                fun text(id: Int, value: String) = it.findViewById<android.widget.EditText>(id)!!.setText(value)
                text(R.id.descriptionInput, "Ann"); text(R.id.quantityInput, "Lee"); text(R.id.commentInput, "01/01/1985")
                text(R.id.noteInput, "6789"); text(R.id.nameInput, "1 Main St"); text(R.id.timeInput, "Austin")
                it.findViewById<android.widget.Spinner>(R.id.typeSpinner)!!.setSelection(3)
                text(R.id.referenceInput, "73301"); text(R.id.weightInput, "5125550100")
                it.findViewById<android.widget.CheckBox>(R.id.agreeCheckBox)!!.isChecked = true
                // Submitting sends the form in the background, hence the await that follows.
                it.findViewById<android.widget.Button>(R.id.submitButton)!!.performClick()
            }
            // The wait stays inside the scenario so the activity is still alive while its request
            // completes.
            backend.await("the verification sent") { backend.table("AchCustomer").all().isNotEmpty() }
        }
        val sent = backend.table("AchCustomer").all().single()
        // No email was typed into the form, so the stored Email must come from the signed-in
        // account.
        assertEquals(backend.account.email, sent.get("Email").asString)
        assertEquals("Ann", sent.get("FirstName").asString)
        assertEquals("Verified", sent.get("VerificationStatus").asString)
    }
}
