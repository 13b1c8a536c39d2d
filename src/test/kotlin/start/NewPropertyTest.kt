package start

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.landlord.ui.LandlordApp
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
    private lateinit var backend: Backend

    val rule = createAndroidComposeRule<NewPropertyActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend = Backend()
            LandlordApp.dataStore.country = "United Kingdom"
        }

        override fun after() {
            stopKoin()
            backend.close()
        }
    }).around(rule)

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun manualEntryShowsTheAddressFormOfTheAccountsCountry() {
        rule.onNodeWithText("Enter address manually").performClick()
        rule.waitUntil(30_000) { shows("Enter Address Line 1") }
        // A UK account gets the postcode form (not the US state and ZIP one), its country filled in.
        assert(shows("Enter postcode") && shows("Enter suburb") && !shows("Enter ZIP code"))
        assert(rule.onAllNodes(hasText("United Kingdom")).fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("Enter Address Line 1").performTextInput("1 High Street")
        rule.onNodeWithText("Enter city").performTextInput("Leeds")
        rule.onNodeWithText("Enter postcode").performTextInput("LS1 1AA")
        assertEquals("1 High Street", (rule.activity as NewPropertyActivity).getViewModel().selectedAddress.addressLine1)
        assertEquals("United Kingdom", (rule.activity as NewPropertyActivity).getViewModel().selectedAddress.country)
    }
}
