package onboarding

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.landlord.ui.LandlordApp
import app.tenants.Backend
import com.google.gson.JsonParser
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.UI.view.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.waitFor

/** The Compose onboarding (OnboardingActivity -> OnboardingNav): name, landlord type, first property, goal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w400dp-h1200dp")
class OnboardingTest {
    private lateinit var backend: Backend

    val rule = createAndroidComposeRule<OnboardingActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend = Backend()
            LandlordApp.dataStore.country = "United Kingdom"
            LandlordApp.dataStore.organisationId = backend.account.organisationId
        }

        override fun after() {
            stopKoin()
            backend.close()
        }
    }).around(rule)

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun next(title: String) {
        // A choice reaches the form from a worker thread; the button it enables is clicked once enabled.
        waitFor { rule.waitForIdle(); rule.onAllNodes(hasText(title) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(title).performClick()
        rule.waitForIdle()
    }

    /** The first two steps, then "Enter address manually" and Address Line 1 on the property step. */
    private fun toAddress(line1: String) {
        rule.onNodeWithText("e.g. John").performTextInput("Ann")
        rule.onNodeWithText("e.g. Smith").performTextInput("Lee")
        rule.onNodeWithText("e.g. 022 123 4567").performTextInput("0113 496 0000")
        next("Continue")
        waitFor { rule.waitForIdle(); shows("Tell us a bit about you") }
        next("Property Manager")
        waitFor { rule.waitForIdle(); shows("6 - 20") }
        next("6 - 20")
        next("Continue")
        waitFor { rule.waitForIdle(); shows("Where is your property?") }
        next("Enter address manually")
        waitFor { rule.waitForIdle(); shows("Enter Address Line 1") }
        rule.onNodeWithText("Enter Address Line 1").performTextInput(line1)
    }

    /** Taps the [field], scrolls its single-select dialog to [option], picks it and taps Select. */
    private fun pick(field: String, option: String) {
        rule.onNodeWithText(field).performClick()
        waitFor { rule.waitForIdle(); shows("Select") }
        // The options scroll as a vertical list (a sideways row never reaches the later ones).
        rule.onNode(hasScrollToIndexAction()).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(option))
        rule.onNodeWithText(option).performClick()
        rule.onNodeWithText("Select").performClick()
        waitFor { rule.waitForIdle(); !shows("Select") }
    }

    @Test
    fun onboardingSendsTheLandlordTheFirstPropertyAndTheGoal() {
        val activity = rule.activity
        toAddress("1 High Street")
        rule.onNodeWithText("Enter city").performTextInput("Leeds")
        rule.onNodeWithText("Enter postcode").performTextInput("LS1 1AA")
        next("No")
        next("Continue")
        // A UK account is offered the goals without a country (no online rent collection).
        waitFor { rule.waitForIdle(); shows("Find a tenant") }
        assert(!shows("Collect rent online"))
        next("Find a tenant")
        next("Complete")

        waitFor { backend.server.requests("/Onboarding/goals").isNotEmpty() && backend.server.requests("/Onboarding/landlord").isNotEmpty() &&
            backend.server.requests("/properties").isNotEmpty() && backend.server.requests("/api/Organisation/${backend.account.organisationId}").isNotEmpty() }
        // The rocket page stays put when the requests complete: nothing is sent twice.
        runCatching { waitFor(3000) { rule.waitForIdle(); backend.server.received.size > 4 } }
        assertEquals(4, backend.server.received.size)
        val landlord = JsonParser.parseString(backend.server.requests("/Onboarding/landlord").single().body).asJsonObject
        assertEquals("Ann", landlord["firstName"].asString)
        assertEquals("Ann Lee", landlord["organisationName"].asString)
        assertEquals("SixToTwenty", landlord["unitRange"].asString)
        assertEquals("Property Manager", landlord["userType"].asString)
        assertEquals("""{"goals":["FindTenant"]}""", backend.server.requests("/Onboarding/goals").first { it.method == "POST" }.body)
        assertEquals("1 High Street", JsonParser.parseString(backend.server.requests("/properties").single().body).asJsonObject["addressLine1"].asString)
        assertEquals(1, backend.table("Property").all().size)
        assertEquals("FindTenant", backend.table("Onboarding").all().single()["goals"].asJsonArray.single().asString)

        // Launched and saved, the screen hands over to the main screen (the launcher cleared the task to show it).
        waitFor { rule.waitForIdle(); activity.isFinishing }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aNewAccountPicksItsUsAddressFromTheSingleSelectDialogs() {
        // A newly registered account's organisation has no country (the launcher loads it so).
        LandlordApp.dataStore.country = ""
        toAddress("1 Main Street")
        rule.onNodeWithText("Enter city").performTextInput("Portland")
        rule.onNodeWithText("Enter postcode").performTextInput("97201")
        next("No")
        // Everything but the country is filled in: Continue stays disabled.
        assert(rule.onAllNodes(hasText("Continue") and isEnabled()).fetchSemanticsNodes().isEmpty())
        pick("Country", "United States")
        waitFor { rule.waitForIdle(); shows("ZIP Code") }
        pick("State", "Oregon")
        next("Continue")
        waitFor { rule.waitForIdle(); shows("Find a tenant") }
        next("Find a tenant")
        next("Complete")

        waitFor { backend.table("Property").all().isNotEmpty() && backend.table("Onboarding").all().any { it.has("goals") } }
        val property = backend.table("Property").all().single()
        assertEquals(listOf("US", "Oregon", "Portland", "97201"),
            listOf("Country", "StateOrProvince", "City", "ZipOrPostCode").map { property[it].asString })
    }
}
