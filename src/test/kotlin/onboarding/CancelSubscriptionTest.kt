/*
 * Checks CancelSubscriptionActivity against a Backend holding one monthly Pro Subscription row for
 * the account. A RuleChain runs the Backend setup before the compose rule launches the activity,
 * then stops Koin and closes the Backend after it. The activity therefore starts with the plan
 * already stored. One test picks a reason, types a comment and confirms, then reads the single
 * cancel request body and the row's status. The other test backs out and checks that no cancel
 * request was sent.
 */
package onboarding

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.settingsSubscription.CancelSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.waitFor

/** Cancelling the paid plan (CancelSubscriptionActivity -> CancelSubscriptionScreen): a reason and a comment are asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w400dp-h1000dp")
class CancelSubscriptionTest {
    /**
     * Both are lateinit because they are assigned in the chain's before(), which runs ahead of the
     * activity launch.
     */
    private lateinit var backend: Backend
    private lateinit var plan: JsonObject

    /**
     * Not annotated as a rule itself; it runs only as the inner rule of chain, which fixes its
     * order after the Backend setup.
     */
    val rule = createAndroidComposeRule<CancelSubscriptionActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend = Backend()
            plan = backend.table("Subscription").insert(JsonObject().apply {
                addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro"); addProperty("billingInterval", "Month")
            })
        }

        override fun after() {
            stopKoin()
            backend.close()
        }
    }).around(rule)

    @Test
    fun cancelSendsTheReasonAndCloses() {
        // Cancel stays disabled until a reason is chosen.
        rule.onNodeWithText("Cancel").assertIsNotEnabled()
        rule.onNodeWithText("Costs too much").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Selling up")
        rule.onNodeWithText("Cancel").performClick()
        // waitFor repeats the idle-and-check until the activity is finishing.
        waitFor { rule.waitForIdle(); rule.activity.isFinishing }
        val body = backend.server.requests("/Subscription/cancel").single().body
        // The chosen label Costs too much is sent as TooExpensive, with the typed text as
        // comments.
        assertEquals("""{"reason":"TooExpensive","comments":"Selling up"}""", body)
        // plan is the object insert returned, and after the cancel it reads status Canceled.
        assertEquals("Canceled", plan["status"].asString)
    }

    @Test
    fun neverMindLeavesThePlan() {
        rule.onNodeWithText("Never Mind").performClick()
        waitFor { rule.waitForIdle(); rule.activity.isFinishing }
        // The activity finishes without any cancel request, and the reason prompt is still in the
        // composition at that point.
        assertEquals(0, backend.server.requests("/Subscription/cancel").size)
        assert(rule.onAllNodesWithText("Reason for leaving?").fetchSemanticsNodes().isNotEmpty())
    }
}


