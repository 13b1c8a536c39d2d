/*
 * Compose UI tests run MainActivity inside a LauncherBackend rule that seeds one property and one
 * payment before the activity starts. They then open that property's page and work its payments
 * list, a payment's overview, and the create-payment form. The RuleChain puts the backend rule
 * outside the compose rule, so the seeding lambda and its Koin overrides are in place when
 * MainActivity launches. Most steps poll through await, which idles Compose before each check,
 * because the lists fill from the backend asynchronously. Results are checked in the backend's
 * Payments table and in the requests its server recorded.
 */
package launcher

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.valsaria.landlordstudio.R
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performSemanticsAction
import app.landlord.ui.AccountJsonParser
import app.onboarding.PaymentViewModel
import app.onboarding.PaymentsViewModel
import app.repository.CashflowWidgetRepositoryImpl
import app.repository.LeaseRepository
import app.repository.PaymentRepository
import app.tenants.LauncherBackend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.waitFor

/** The property page's payments list (FragmentProperty -> OrgPaymentsList) and a payment's overview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PropertyPaymentsTest {
    /**
     * Id of the seeded property, assigned inside the LauncherBackend lambda before any test body
     * runs.
     */
    private lateinit var propertyId: String
    /**
     * Integer id of the seeded payment. Tests compare it with the editor Intent's "paymentId"
     * extra and with the path of the delete request.
     */
    private var paymentId = 0
    /**
     * The lambda runs with the backend as receiver, which is why property, table and account are
     * called without a qualifier.
     */
    private val launcher = LauncherBackend {
        // On the main thread, so the delete's "Deleted!" toast isn't shown from a worker thread under the test rule,
        // and a saved payment's flows don't recompose the form on a worker thread (the test clock resumes effects there).
        loadKoinModules(module {
            viewModel { PaymentsViewModel(get<PaymentRepository>(), get<CashflowWidgetRepositoryImpl>(), get<LeaseRepository>(), Dispatchers.Main) }
            viewModel { PaymentViewModel(get<PaymentRepository>(), get<LeaseRepository>(), Dispatchers.Main) }
        })
        propertyId = property("8 Canal St")
        // insert returns the stored row with its "Id". The lambda copies that into an "id" field
        // and keeps it as an int, so an Id of 1 gives paymentId 1.
        paymentId = table("Payments").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId)
            addProperty("amount", 80); addProperty("category", "Repairs refund"); addProperty("paymentDate", "2026-11-02")
            addProperty("notes", "Gutter")
        }).also { it.addProperty("id", it.get("Id").asInt) }.get("id").asInt
    }
    private val backend get() = launcher.backend

    /**
     * Not annotated as a rule itself; it runs only through the chain below, inside the backend
     * rule.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(launcher).around(rule)

    /**
     * Idles Compose before each poll, so recompositions caused by backend responses are applied
     * before done is asked.
     */
    private fun await(done: () -> Boolean) = waitFor { rule.waitForIdle(); done() }

    @Test
    fun propertyPageListsThePaymentsAndDeletesOneFromItsOverview() {
        // openPropertyFragment looks the property up in the parsed account, so the test waits
        // until the account lists it.
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        // The page has asked the server for its payments.
        await { backend.server.requests("/Payments").isNotEmpty() }
        // runCatching turns a failed assertExists into false, so waitFor keeps polling instead of
        // failing on the first miss.
        await { runCatching { rule.onNodeWithText("Paid: Nov 2").assertExists() }.isSuccess }

        rule.onNodeWithText("Paid: Nov 2").performClick()
        await { runCatching { rule.onNodeWithText("Delete payment").assertExists() }.isSuccess }
        rule.onNodeWithText("Notes").assertExists()
        // Invokes the node's OnClick semantics action directly rather than injecting a touch.
        rule.onNodeWithText("Delete payment").performSemanticsAction(SemanticsActions.OnClick)
        // The confirmation dialog must appear before its Delete button is pressed.
        await { runCatching { rule.onNodeWithText("This cannot be undone.").assertExists() }.isSuccess }
        rule.onNodeWithText("Delete").performClick()

        await { backend.table("Payments").all().isEmpty() }
        // Exactly one request to the payment's own path, for example "/Payments/1" when paymentId
        // is 1, shows the delete was sent once.
        assertEquals(1, backend.server.requests("/Payments/$paymentId").size)
    }

    /**
     * The same opening steps as the first test, ending once the seeded payment's row is shown.
     */
    private fun openPage() {
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        await { runCatching { rule.onNodeWithText("Paid: Nov 2").assertExists() }.isSuccess }
    }

    @Test
    fun theFullListShowsNoPageSpinnerWhileSearchingTheOnlyPage() {
        openPage()
        // Types into the first search field, so the list is filtered by text matching the seeded
        // payment's category.
        rule.onAllNodes(hasSetTextAction() and hasText("Search")).onFirst().performTextInput("Repairs")
        // The chevron beside the "Payments" title opens the full list in a dialog.
        rule.onAllNodes(hasText("Payments") and hasContentDescription("Chevron")).onFirst().performClick()
        // Only rows inside the dialog count, since the page's own list shows the same row.
        await { rule.onAllNodes(hasText("Paid: Nov 2") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        // No indeterminate progress indicator may sit in the dialog: the search result fits one
        // page, so no next-page load is shown.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
            and hasAnyAncestor(isDialog())).assertCountEquals(0)
    }

    @Test
    fun theOverviewsEditOpensThePaymentEditorOnThatPayment() {
        openPage()
        rule.onNodeWithText("Paid: Nov 2").performClick()
        await { runCatching { rule.onNodeWithText("Edit").assertExists() }.isSuccess }
        rule.onNodeWithText("Edit").performClick()
        // The editor is started for a result. The default of -1 makes a missing "paymentId" extra
        // fail the equality check below.
        val started = org.robolectric.Shadows.shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(com.valsaria.landlordstudio.UI.view.property.orgPayments.NewOrEditTormeDexActivity::class.java.name, started.component!!.className)
        assertEquals(paymentId, started.getIntExtra("paymentId", -1))
    }

    @Test
    fun theListShowsAPaymentAsTheEditorSavedIt() {
        openPage()
        rule.onNodeWithText("Paid: Nov 2").performClick()
        await { runCatching { rule.onNodeWithText("Edit").assertExists() }.isSuccess }
        rule.onNodeWithText("Edit").performClick()
        val started = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // The editor saves the payment on a new date and answers with its id.
        backend.table("Payments").get(paymentId.toString()).addProperty("paymentDate", "2026-11-05")
        // The result carries the payment's id and singleUpdated set to true. The list is then
        // expected to show the date now stored in the backend.
        shadowOf(rule.activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("paymentId", paymentId).putExtra("singleUpdated", true))
        await { runCatching { rule.onNodeWithText("Paid: Nov 5").assertExists() }.isSuccess }
    }

    @Test
    fun theListsAddButtonLogsAPayment() {
        openPage()
        // Adds an "Other" option to the app's data store so the form's category menu offers it.
        app.landlord.ui.LandlordApp.dataStore.paymentCategories.add(app.model.LabelOption().apply { name = "Other" })
        // The add button beside the list's "Payments" title.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Payments") and hasContentDescription("Chevron"))).onFirst().performClick()
        await { runCatching { rule.onNodeWithText("Create payment").assertExists() }.isSuccess }
        rule.onNodeWithText("Amount").performTextInput("42")
        rule.onNodeWithText("Category").performClick()
        rule.onNodeWithText("Other").performClick()
        rule.onNodeWithText("Save").performClick()
        // Two rows: the seeded payment plus the new one.
        await { backend.table("Payments").all().size == 2 }
        // stripTrailingZeros and toPlainString make 42, 42.0 and 42.00 all compare as "42".
        assertEquals("42", backend.table("Payments").all().last().get("amount").asBigDecimal.stripTrailingZeros().toPlainString())
    }

    /** Taps the add button beside the list's "Payments" title and waits for the payment form. */
    private fun openTheForm() {
        val add = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Payments") and hasContentDescription("Chevron"))
        // Right after the page opens the button may not be composed yet, so the helper waits for
        // it before clicking.
        await { rule.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(add).onFirst().performClick()
        await { runCatching { rule.onNodeWithText("Create payment").assertExists() }.isSuccess }
    }

    @Test
    fun theFormShowsWhyItRefusesANegativeAmount() {
        openPage()
        openTheForm()
        rule.onNodeWithText("Amount").performTextInput("-5")
        rule.onNodeWithText("Save").performClick()
        // The form's validation dialog names the rule that failed.
        await { runCatching { rule.onNodeWithText("Amount must be greater than or equal to 0").assertExists() }.isSuccess }
        rule.onNodeWithText("Validation Error").assertExists()
        // The table still holds only the seeded payment, so nothing was sent.
        assertEquals(1, backend.table("Payments").all().size)
    }

    @Test
    fun aPaymentAddedOnALetPropertysPageIsTheRentOfItsLease() {
        // The fields the lease form sends; the lease runs today, so the page shows it.
        val lease = backend.lease(propertyId)
        backend.table("Lease").get(lease).addProperty("DepositSchemeReference", "DPS-77")
        // openPeriod returns the id of the lease's open period, which the saved payment must carry
        // as paymentScheduleId.
        val period = backend.openPeriod(lease)
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        // The fragment's tenancy carrying this lease shows the page loaded the lease before the
        // form is opened.
        await { rule.activity.propertyFragment?.property?.tenancy?.leaseId == lease }
        // The list's lease load and its all-payments load race, so the list's rows are not waited on.
        await { backend.server.requests("/Payments").isNotEmpty() }
        openTheForm()
        // The form takes the lease's open period: rent, its outstanding amount.
        await { runCatching { rule.onNodeWithText("Rent").assertExists(); rule.onNodeWithText("900").assertExists() }.isSuccess }
        rule.onNodeWithText("Save").performClick()
        await { backend.table("Payments").all().size == 2 }
        val saved = backend.table("Payments").all().last()
        // The form filled in the lease, the period and the category by itself; the test only
        // pressed Save.
        assertEquals(lease, saved.get("leaseId").asString)
        assertEquals(period, saved.get("paymentScheduleId").asString)
        assertEquals("Rent", saved.get("category").asString)
    }

    @Test
    fun twoPaymentsLoggedOneAfterTheOtherOnALetPropertysPage() {
        // A lease with a rent of 875 and an open period for the same amount, so the form proposes
        // 875.
        val lease = backend.lease(propertyId, rent = "875", rentPaymentEnabled = true)
        backend.openPeriod(lease, rent = "875")
        // A tenant's online payment still to be taken, listed under the list's "SCHEDULED" header.
        backend.table("TenantPayments").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("leaseId", lease); addProperty("amount", 450); addProperty("category", "Rent")
            addProperty("payerName", "Ann Lee"); addProperty("paymentCreatedDate", java.time.LocalDate.now().toString())
            addProperty("paymentScheduledForDate", java.time.LocalDate.now().plusDays(3).toString()); addProperty("paymentStatus", "Scheduled")
        })
        // The sidebar's search narrows the properties to this one; a tap opens its page.
        val sidebar = rule.activity.drawerBinding.listView1
        // Exactly one property is listed before the search, so item 0 after filtering is still the
        // seeded one.
        await { sidebar.adapter?.count == 1 }
        // Opening the drawer, typing the search and tapping the row all touch views, so they run
        // on the main thread.
        rule.runOnUiThread {
            rule.activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START, false)
            rule.activity.findViewById<EditText>(R.id.search_properties_box_view)!!.setText("canal")
            shadowOf(sidebar).performItemClick(0)
        }
        // The fragment found by its tag has loaded this lease, which confirms the sidebar tap
        // opened the right page.
        await { (rule.activity.supportFragmentManager.findFragmentByTag("PropertyFragment") as? ui.property.FragmentProperty)?.property?.tenancy?.leaseId == lease }
        await { backend.server.requests("/Payments").isNotEmpty() }
        openTheForm()
        await { runCatching { rule.onNodeWithText("875").assertExists() }.isSuccess }
        rule.onNodeWithText("Save").performClick()
        // The first save has landed before the second form is opened.
        await { backend.table("Payments").all().size == 2 }

        openTheForm()
        // performTextReplacement replaces the proposed amount instead of appending to it.
        rule.onNodeWithText("Amount").performTextReplacement("-5")
        rule.onNodeWithText("Save").performClick()
        await { runCatching { rule.onNodeWithText("Amount must be greater than or equal to 0").assertExists() }.isSuccess }
        // Dismisses the validation dialog; the form stays open for the second attempt.
        rule.onNodeWithText("Okay").performClick()
        // The lease's one period is paid, so this one is the tenant's bond.
        rule.onNodeWithText("Category").performClick()
        rule.onNodeWithText("Bond").performClick()
        rule.onNodeWithText("Amount").performTextReplacement("300")
        rule.onNodeWithText("Save").performClick()
        // Three rows: the seeded payment, the 875 rent and the 300 bond.
        await { backend.table("Payments").all().size == 3 }

        // drop(1) skips the seeded payment, leaving the two logged ones in the order they were
        // saved.
        val saved = backend.table("Payments").all().drop(1)
        assertEquals(listOf("875", "300"), saved.map { it.get("amount").asBigDecimal.stripTrailingZeros().toPlainString() })
        assertEquals(listOf(lease, lease), saved.map { it.get("leaseId").asString })
        // Substring matching finds the amounts inside formatted texts; SCHEDULED is the header
        // above the tenant payment inserted earlier.
        await { listOf("875", "300", "SCHEDULED").all { rule.onAllNodes(hasText(it, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
        // No conflict warning may appear after two saves in a row on the same page.
        assertEquals(0, rule.onAllNodes(hasText("updated by another device", substring = true)).fetchSemanticsNodes().size)
    }
}
