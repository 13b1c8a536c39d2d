/*
 * Renders the LeaseInformation composable inside a Compose test rule and checks what it shows for
 * leases built in the Backend. Each test starts Koin with the app's modules before any content is
 * set and stops it afterwards. In between, it overrides the AnalyticsWidgetViewModel binding so
 * that view model runs on Dispatchers.Main. overdueLease() inserts a property, a lease, two
 * payment schedules and a late fee, then returns a Tenancy that points at them. Loading finishes
 * asynchronously, so waitForText() polls the semantics tree. The tests cover the overdue summary,
 * Log payment with and without online rent, switching leases, reopening the editor after a cancel
 * and retrying a failed load.
 */
package app.tenants

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.appModule
import app.di.definitionsModule
import app.model.Listing
import app.onboarding.AnalyticsWidgetViewModel
import app.model.Tenancy
import app.ui.lease.LeaseInformation
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.UI.view.property.orgPayments.NewOrEditTormeDexActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The lease card of the property screen (LeaseInformation) on the app's Koin graph, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LeaseCardTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * lateinit because the Backend is created in start(), before Koin starts, and closed in
     * stop(), after Koin is stopped.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend()
        // startKoin throws if Koin is already running, so stop() must call stopKoin after every
        // test or the next test cannot start.
        startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()); modules(appModule, definitionsModule) }
        // The Compose test clock resumes effects on the emitting thread; the lease overview's view model runs on main here.
        loadKoinModules(module { viewModel { AnalyticsWidgetViewModel(get(), Dispatchers.Main) } })
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Every row gets the account's OrganisationId. Fields are added as strings, so numbers are
     * passed as text, e.g. "AmountOutstanding" to "900".
     */
    private fun insert(table: String, vararg fields: Pair<String, String>) = backend.table(table).insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        fields.forEach { addProperty(it.first, it.second) }
    })

    /** A monthly lease whose rent of 900 fell due 10 days ago (or [days]) and is unpaid, with a 25 late fee from day 5. */
    private fun overdueLease(onlineRent: Boolean = false, days: Long = 10): Tenancy {
        // Dates are relative to today: with days = 10 the first schedule fell due 10 days ago,
        // which the tests expect as "Overdue by 10 days", and the second falls due in 20 days.
        val today = LocalDate.now()
        val property = insert("Property")
        val lease = insert("Lease", "PropertyId" to property.get("Id").asString, "StartDate" to today.minusDays(days).toString(), "PaymentFrequency" to "3")
        val id = lease.get("Id").asString
        insert("PaymentSchedule", "LeaseId" to id, "PaymentDate" to today.minusDays(days).toString(), "AmountOutstanding" to "900")
        insert("PaymentSchedule", "LeaseId" to id, "PaymentDate" to today.plusDays(20).toString(), "AmountOutstanding" to "900")
        insert("LateFee", "LeaseId" to id, "Day" to "5", "Amount" to "25")
        return Tenancy().apply {
            // renewable carries the onlineRent flag. The online-rent test passes true and expects
            // a confirmation instead of the editor.
            leaseId = id; renewable = onlineRent
            listing = Listing().apply { externalId = property.get("Id").asString }
        }
    }

    /**
     * Waits up to 15 seconds for any node whose text contains the given text. Substring matching
     * lets "Overdue by 10 days" or "failed to load" match inside longer labels.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsTheOverdueRentLateFeeAndIntervalAndLogPaymentOpensThePaymentEditor() {
        val rental = overdueLease()
        compose.setContent { LeaseInformation(rental) }
        waitForText("Overdue by 10 days")
        // Amounts are matched as substrings, so 900.00 and 25.00 pass whatever text surrounds
        // them.
        compose.onNodeWithText("900.00", substring = true).assertExists()
        compose.onNodeWithText("25.00", substring = true).assertExists()
        compose.onNodeWithText("Monthly").assertExists()
        compose.onNodeWithText("Log payment").performClick()
        compose.waitForIdle()
        // Robolectric records the started intent. The editor must receive the lease and property
        // ids as int extras; -1 is what getIntExtra returns when an extra is missing, so a missing
        // id fails the check.
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(NewOrEditTormeDexActivity::class.java.name, opened.component!!.className)
        assertEquals(rental.leaseId.toInt(), opened.getIntExtra("leaseId", -1))
        assertEquals(rental.listing.externalId.toInt(), opened.getIntExtra("propertyId", -1))
    }

    @Test
    fun aLeaseCollectingRentOnlineAsksBeforeLoggingAPayment() {
        val rental = overdueLease(onlineRent = true)
        compose.setContent { LeaseInformation(rental) }
        waitForText("Overdue by 10 days")
        compose.onNodeWithText("Log payment").performClick()
        // Cancel belongs to the confirmation shown for online rent, and no activity has been
        // started at this point.
        waitForText("Cancel")
        assertNull(shadowOf(compose.activity).nextStartedActivity)
        compose.onNodeWithText("Cancel").performClick()
        // Waits for the confirmation to close, then checks that cancelling still started nothing.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Cancel").fetchSemanticsNodes().isEmpty() }
        assertNull(shadowOf(compose.activity).nextStartedActivity)
    }

    @Test
    fun anotherLeaseShowsItsOwnOverview() {
        // Kept in Compose state so that assigning other recomposes LeaseInformation with the
        // second lease, whose rent fell due 3 days ago.
        var rental by mutableStateOf(overdueLease())
        val other = overdueLease(days = 3)
        compose.setContent { LeaseInformation(rental) }
        waitForText("Overdue by 10 days")
        rental = other
        waitForText("Overdue by 3 days")
    }

    @Test
    fun logPaymentOpensTheEditorAgainAfterItWasCancelled() {
        compose.setContent { LeaseInformation(overdueLease()) }
        waitForText("Overdue by 10 days")
        compose.onNodeWithText("Log payment").performClick()
        compose.waitForIdle()
        // nextStartedActivityForResult removes the recorded launch, so the launch read below can
        // only come from the second click.
        val opened = shadowOf(compose.activity).nextStartedActivityForResult
        // Delivers RESULT_CANCELED with no data, as if the editor was closed without saving.
        shadowOf(compose.activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)
        compose.waitForIdle()
        compose.onNodeWithText("Log payment").performClick()
        compose.waitForIdle()
        assertEquals(NewOrEditTormeDexActivity::class.java.name, shadowOf(compose.activity).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsTheOverview() {
        // The stand-in numbers leases from 1; none is stored yet, so the first load is refused.
        val rental = Tenancy().apply { leaseId = "1" }
        compose.setContent { LeaseInformation(rental) }
        waitForText("failed to load")
        // The lease inserted now takes Id 1, the id the card failed to load, so the retry finds
        // it.
        assertEquals("1", overdueLease().leaseId)
        // onNode requires exactly one match, so the error state must expose a single clickable
        // node.
        compose.onNode(hasClickAction()).performClick()
        waitForText("Overdue by 10 days")
        compose.onAllNodesWithText("failed to load", substring = true).assertCountEquals(0)
    }
}
