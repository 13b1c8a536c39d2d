/*
 * Drives the tenant screening list end to end under Robolectric. Each test seeds TenantApplication
 * rows into an AreaBackend, opens the screening tab inside ScreeningHost, then waits for and taps
 * Compose nodes by their visible text. A fresh backend is built before each test. After each test
 * the backend is closed and Koin is stopped, so no rows or app-wide definitions carry over.
 */
package app.listings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.WebviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reminder.AreaBackend
import app.landlord.ui.OnboardingController

/** The tenant screening list (TenantScreeningFragment -> TenantScreeningList) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class ScreeningListTest {
    /**
     * An empty rule launches no activity of its own. It only lets the tests query the Compose
     * content of the activity that show() builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: AreaBackend

    @Before
    fun start() {
        backend = AreaBackend()
    }

    @After
    fun stop() {
        // Koin keeps a global context that outlives each test's application, so it is stopped here
        // to keep one test's definitions from reaching the next.
        stopKoin()
        backend.close()
    }

    /**
     * Seeds one application with a single applicant and a screening record whose id is 7. The
     * cancel test therefore looks for a request to /MelneTraApplications/7/cancel, and the report
     * test expects the reportUrl given here. The status string decides the badge the list shows:
     * Ready gives REPORT READY and InProgress gives SCREENING IN PROGRESS in these tests.
     */
    private fun addApplication(first: String, status: String, cancelable: Boolean) {
        backend.table("TenantApplication").insert(JsonObject().apply {
            // Carries the backend account's organisation id, so the row belongs to that account.
            addProperty("OrganisationId", backend.account.organisationId)
            addProperty("propertyId", 1)
            add("applicants", JsonArray().apply {
                add(JsonObject().apply { addProperty("firstName", first); addProperty("lastName", "Lee"); addProperty("emailAddress", "$first@rental-app.example") })
            })
            add("melneTra", JsonObject().apply {
                addProperty("id", 7); addProperty("melneTraStatus", status); addProperty("isCancelable", cancelable)
                addProperty("reportUrl", "https://reports.rental-app.example/7.pdf")
            })
            add("application", JsonObject().apply { addProperty("id", "a-$first"); add("prescreeningAnswers", JsonArray()) })
        })
    }

    /** The screening tab as the main screen's menu opens it (MainActivity.openTenantScreeningFragment). */
    private fun show(): ScreeningHost {
        // setup() takes the activity through create, start and resume, so ScreeningHost.onCreate
        // has already set drawerBinding before the tab is opened.
        val host = Robolectric.buildActivity(ScreeningHost::class.java).setup().get()
        host.openTenantScreeningFragment()
        // Runs whatever openTenantScreeningFragment posted to the main looper, so the screening
        // content exists before any wait starts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return host
    }

    /**
     * Polls for up to 30 seconds until some node's text contains the string, and fails the test on
     * timeout. Substring matching lets a badge or heading match inside a longer label.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Takes the first clickable node whose text contains the string and fires its OnClick
     * semantics action directly, without simulating a touch. The clickable filter skips plain
     * labels that share the text.
     */
    private fun click(text: String) =
        compose.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aReadyScreeningOpensItsReport() {
        // A Ready, non-cancelable screening should show as REPORT READY and lead to its report.
        addApplication("Ann", "Ready", false)
        val host = show()
        waitForText("Screening applications")
        waitForText("REPORT READY")
        // Tapping the applicant's row opens the screening detail, headed TENANT SCREENING.
        click("Ann")
        waitForText("TENANT SCREENING")
        click("View report")
        // Lets the click's effects settle before the started activity is read.
        compose.waitForIdle()
        // The shadow records the intent the report button started. That intent must target
        // WebviewActivity and carry the reportUrl seeded by addApplication as its url extra.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, started.component?.className)
        assertEquals("https://reports.rental-app.example/7.pdf", started.getStringExtra("url"))
    }

    @Test
    fun aRunningScreeningCanBeCancelled() {
        // An InProgress, cancelable screening offers Cancel screening. Once the backend has seen
        // the cancel request for id 7, the badge turns to SCREENING CANCELED.
        addApplication("Ben", "InProgress", true)
        show()
        waitForText("SCREENING IN PROGRESS")
        click("Ben")
        waitForText("Cancel screening")
        click("Cancel screening")
        start.waitFor { backend.server.requests("/MelneTraApplications/7/cancel").isNotEmpty() }
        waitForText("SCREENING CANCELED")
    }

    @Test
    fun withNoScreeningsTheListOffersOne() {
        // No rows are seeded, so the list shows its empty state with the offer to run a screening.
        show()
        waitForText("Screen tenants at no cost to you")
        waitForText("Run tenant screening")
    }
}

/** The base main screen with its drawer layout (fragment container, bottom navigation). */
class ScreeningHost : com.valsaria.landlordstudio.MainActivity() {
    /**
     * The AppCompat theme is set before super.onCreate because AppCompat views need an AppCompat
     * theme. The drawer layout is then inflated into drawerBinding and shown, which gives
     * openTenantScreeningFragment its container.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        drawerBinding = app.binding.MainDrawerBinding.inflate(layoutInflater)
        setContentView(drawerBinding.root)
    }
    /**
     * Returns no analytics helper and turns property selection and the progress dialog calls into
     * no-ops, so the host runs without them.
     */
    override fun getAnalyticsHelper(): OnboardingController? = null
    override fun selectProperty(propertyId: String?) {}
    override fun displayProgressDialog() {}
    override fun createProgressDialog() {}
    override fun dismissLoadingDialog() {}
}
