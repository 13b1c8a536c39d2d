/*
 * Tests NewPropertyActivity's manual address entry inside a Compose rule, with a Backend created
 * per test. A rule chain runs an outer resource around the activity rule. Before launch, it sets
 * the account country to United Kingdom and a fresh Statement as the local store, so the form and
 * the counts start from known values. After the activity ends, it stops Koin and closes the
 * backend. The second test goes through the whole multi-unit flow and checks the request sent, the
 * stored rows, the counter and the activity result.
 */
package start

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.landlord.ui.LandlordApp
import app.model.Statement
import app.tenants.Backend
import com.google.gson.JsonParser
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.property.NewPropertyActivity
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Creating a property (NewPropertyActivity): the address typed by hand, then the features page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class NewPropertyTest {
    /**
     * lateinit: the chain's before() sets this ahead of the activity launch, and reading it before
     * then throws.
     */
    private lateinit var backend: Backend

    val rule = createAndroidComposeRule<NewPropertyActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend = Backend()
            // The address form that the screen shows depends on this country.
            LandlordApp.dataStore.country = "United Kingdom"
            LandlordApp.localStore = Statement() // the launcher's dashboard figures, which a new multi-unit property counts in
        }

        override fun after() {
            stopKoin()
            backend.close()
        }
    }).around(rule)

    /**
     * True when at least one node has the text. Unlike onNodeWithText, it does not fail on zero or
     * several matches.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun manualEntryShowsTheAddressFormOfTheAccountsCountry() {
        rule.onNodeWithText("Enter address manually").performClick()
        // The manual form appears after recomposition, so the test polls for up to 30 seconds.
        rule.waitUntil(30_000) { shows("Enter Address Line 1") }
        // A UK account gets the postcode form (not the US state and ZIP one), its country filled in.
        assert(shows("Enter postcode") && shows("Enter suburb") && !shows("Enter ZIP code"))
        assert(rule.onAllNodes(hasText("United Kingdom")).fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("Enter Address Line 1").performTextInput("1 High Street")
        rule.onNodeWithText("Enter city").performTextInput("Leeds")
        rule.onNodeWithText("Enter postcode").performTextInput("LS1 1AA")
        // The typed fields must reach the view model's selectedAddress, including the country that
        // was filled in from the account.
        assertEquals("1 High Street", (rule.activity as NewPropertyActivity).getViewModel().selectedAddress.addressLine1)
        assertEquals("United Kingdom", (rule.activity as NewPropertyActivity).getViewModel().selectedAddress.country)
    }

    @Test
    fun aMultiUnitPropertyIsCreatedWithItsUnitsAndItsIdReturned() {
        rule.onNodeWithText("Enter address manually").performClick()
        rule.waitUntil(30_000) { shows("Enter Address Line 1") }
        rule.onNodeWithText("Enter Address Line 1").performTextInput("1 High Street")
        rule.onNodeWithText("Enter city").performTextInput("Leeds")
        rule.onNodeWithText("Enter postcode").performTextInput("LS1 1AA")
        // The form runs below Robolectric's 470 px window: each control is scrolled to before its click.
        rule.onNodeWithText("Yes").performScrollTo().performClick()
        // Once this field holds text it no longer matches the placeholder, so the same lookup
        // below finds only the new empty field.
        rule.onNodeWithText("#2C Main Road").performScrollTo().performTextInput("Flat 1")
        rule.onNodeWithText("Add +").performScrollTo().performClick() // a second, empty name field
        rule.onNodeWithText("#2C Main Road").performScrollTo().performTextInput("Flat 2")
        rule.onNodeWithText("Continue").performScrollTo().performClick()
        // Continue moves on to the features page, which has the bedrooms field.
        rule.waitUntil(5_000) { shows("Enter Bedrooms") }
        rule.onNodeWithText("Enter Bedrooms").performTextInput("3")
        rule.onNodeWithText("Submit").performScrollTo().performClick()
        // The activity finishes only after the save completes.
        rule.waitUntil(30_000) { rule.activity.isFinishing }
        // single() also checks that exactly one request went to /properties; its JSON body carries
        // the address.
        val sent = JsonParser.parseString(backend.server.requests("/properties").single().body).asJsonObject
        assertEquals("1 High Street", sent.get("addressLine1").asString)
        val stored = backend.table("Property").all()
        // Three rows are stored: the parent with no unit name (missing or JSON null both map to
        // null), then the two units in the order they were entered.
        assertEquals(listOf(null, "Flat 1", "Flat 2"), stored.map { it.get("UnitName")?.takeIf { v -> !v.isJsonNull }?.asString })
        // The bedroom count typed on the features page is stored on the parent row.
        assertEquals(3.0, stored[0].get("NoOfBeds").asDouble, 0.0)
        // The new multi-unit property is counted once in the Statement set in before().
        assertEquals(1L, LandlordApp.localStore.multiUnitCount)
        assertEquals(Activity.RESULT_OK, shadowOf(rule.activity).resultCode)
        // The result intent returns the parent row's Id under propertyID.
        assertEquals(stored[0].get("Id").asString, shadowOf(rule.activity).resultIntent.getStringExtra("propertyID"))
    }
}
