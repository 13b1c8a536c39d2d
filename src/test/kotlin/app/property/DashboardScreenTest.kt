/*
 * Drives the launcher's dashboard tab under Robolectric against an in-process Backend whose tables
 * are filled before the activity starts. setUp stores one property, a lease on it and a rent
 * payment for the current month. openDashboard builds MainActivity, waits for DashboardFragment in
 * the navigation container and returns its view. The tests then read and click that view's Compose
 * semantics through the start helpers, reach dialogs through ShadowDialog's latest dialog, and
 * read started screens from the activity's shadow. tearDown's order matters: the launcher is
 * destroyed and the looper drained before Koin is stopped.
 */
package app.property

import android.view.View
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dashboard.DashboardFragment
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.clickSemantics
import start.semanticsNodes
import start.semanticsTexts
import start.waitFor
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** The launcher's dashboard tab (DashboardFragment): its widgets filled from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DashboardScreenTest {
    private lateinit var backend: Backend
    /**
     * The first day of the current month: any day of a month gives the 1st of that month, so the
     * lease start, the payment date and the month named in the rent widget line up.
     */
    private val month = LocalDate.now().withDayOfMonth(1)
    private lateinit var property: String

    @Before fun setUp() {
        backend = Backend()
        // Attaches Picasso's content provider under this authority by hand, so it exists before
        // openDashboard builds MainActivity.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val org = backend.account.organisationId
        // A ParentId of "0" stores a top-level property; its generated Id is kept so the lease,
        // the payment below and the category test's extra payment all attach to it.
        property = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("AddressLine1", "12 High St"); addProperty("City", "Leeds")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        // A 1000 lease that started six months back makes 1000 due this month; with the 400
        // payment below, the rent widget should show 1000 due, 400 collected and 600 outstanding.
        backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("PropertyId", property); addProperty("Amount", "1000")
            addProperty("StartDate", month.minusMonths(6).toString())
        })
        // The Rent category and a date inside this month make this payment the only income the
        // cashflow counts: 400.
        backend.table("Payment").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("PropertyId", property); addProperty("Amount", "400")
            addProperty("Category", "Rent"); addProperty("PaymentDate", month.toString())
        })
    }

    /**
     * Runs after every test, including a failed one, so each step must cope with a test that never
     * opened the dashboard.
     */
    @After fun tearDown() {
        backend.close()
        // Compose's main dispatcher (AndroidUiDispatcher.Main) is one for the whole JVM: a dispatch still posted
        // when a test ends is dropped with the looper's queue, and every later Compose screen then stands still
        // (the FAB menu never opened). Closing the launcher and running the looper leaves none pending.
        if (::launcher.isInitialized) launcher.pause().stop().destroy()
        // Idling for 100 ms of looper time runs what the destroyed activity left posted, including
        // delayed tasks due within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Koin's global context lives on in the JVM; stopping it clears it before the next test
        // starts its own application.
        stopKoin()
    }

    /**
     * A node matches only when one of its texts equals the string exactly, because the check is
     * list membership and not a substring search.
     */
    private fun hasText(text: String): (SemanticsNode) -> Boolean =
        { n -> semanticsTexts(n).contains(text) }

    /** Opens the launcher and returns its dashboard's view. */
    private fun openDashboard(): View {
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launcher.get()
        // setup() takes the activity to resumed, but the check waits until the container actually
        // holds the dashboard. Only then does the lookup below return it, and requireView throws
        // if the fragment has no view yet.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) is DashboardFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView()
    }
    private lateinit var activity: MainActivity
    /**
     * Set only by openDashboard; tearDown checks isInitialized so that a test failing earlier
     * still tears down.
     */
    private lateinit var launcher: org.robolectric.android.controller.ActivityController<MainActivity>

    @Test
    fun dashboardShowsRentAndCashflowFromTheStandIn() {
        val root = openDashboard()
        val monthName = month.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        // The rent widget: this month's rent due from the lease and collected from the payment.
        waitFor { semanticsTexts(root).contains("Outstanding in $monthName") }
        // These figures come from setUp: 1000 due minus 400 collected leaves 600 outstanding,
        // shown with cents while the due and collected figures have none.
        assertTrue(semanticsTexts(root).containsAll(listOf("$600.00", "$1,000", "$400 Collected")))
        // The cashflow of the saved (default: the last year's) range.
        waitFor { semanticsTexts(root).let { it.indexOf("INCOME") > 0 && it[it.indexOf("INCOME") - 1] == "$400" } }
        // Confirms the dashboard requested the server's cashflow endpoint at least once.
        assertTrue(backend.server.requests("/AnalyticsWidget/cashflow").isNotEmpty())
        // The filters and the Go plan's banner (the stand-in offers no trial unless a test stores one).
        waitFor { semanticsTexts(root).containsAll(listOf("Property", "Category", "You are on a free version of acme rentals")) }
    }

    @Test
    fun fabAddExpenseOpensTheExpenseFormForThePickedProperty() {
        val root = openDashboard()
        waitFor { semanticsTexts(root).contains("Category") }
        // The main button (its icon has an empty description) opens the menu.
        clickSemantics(root) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        waitFor { semanticsTexts(root).contains("Add Expense") }
        clickSemantics(root, hasText("Add Expense"))
        // Add Expense first asks for a property in a dialog; that dialog's decor view is searched
        // for the property row, and clicking the row starts the expense form.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor { semanticsTexts(picker).contains("12 High St") }
        clickSemantics(picker, hasText("12 High St"))
        val started = shadowOf(activity).nextStartedActivity
        // The started screen is checked by its class name string, so the test never references the
        // expense activity class.
        assertEquals("com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity", started.component!!.className)
    }

    @Test
    fun quickGuideShowsTheGoalAndAStepOpensItsScreen() {
        // The landlord chose the set-up goal; the property, lease and payment complete its first steps.
        backend.table("Onboarding").insert(JsonObject().apply {
            // A goals array holding the set-up goal makes the quick guide show it.
            addProperty("OrganisationId", backend.account.organisationId); add("goals", JsonArray().apply { add("Onboarding") })
        })
        val root = openDashboard()
        waitFor { semanticsTexts(root).contains("Get my rentals set up") }
        // "3 of 5" counts the steps already done by setUp's property, lease and payment; the sheet
        // below asks for the remaining 5 - 3 = 2.
        assertTrue(semanticsTexts(root).containsAll(listOf("Quick guide", "Add an expense or connect your bank", "3 of 5 tasks")))
        clickSemantics(root, hasText("Continue"))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor { semanticsTexts(sheet).contains("Add an expense") }
        assertTrue(semanticsTexts(sheet).containsAll(listOf("Finish setup", "Complete the last 2 steps", "Track your expenses")))
        clickSemantics(sheet, hasText("Add an expense"))
        // Picking a step opens a second dialog, so each wait rereads the latest dialog instead of
        // reusing the sheet's decor view.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { semanticsTexts(it).contains("12 High St") } == true }
        clickSemantics(ShadowDialog.getLatestDialog().window!!.decorView, hasText("12 High St"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity", started.component!!.className)
    }

    @Test
    fun categoryFilterSendsTheTickedCategoriesAndTheFiguresFollow() {
        val org = backend.account.organisationId
        // A 250 Bond payment this month adds a second payment category and raises income to 400 +
        // 250 = 650.
        backend.table("Payment").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("PropertyId", property); addProperty("Amount", "250")
            addProperty("Category", "Bond"); addProperty("PaymentDate", month.toString())
        })
        val root = openDashboard()
        // Waiting for both categories means the dialog lists Bond and Rent by the time it opens.
        waitFor { semanticsTexts(root).contains("Category") && AccountJsonParser.getAccount().paymentCategories.size == 2 }
        // compareTo is used because BigDecimal.equals also compares scale, so 650 and 650.00 would
        // differ.
        assertEquals(0, AccountJsonParser.getDashboard().income.compareTo(java.math.BigDecimal("650")))
        // The field's clickable cover (the node after it) opens the base's category dialog.
        val field = semanticsNodes(root).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Category" }
        // The cover is the sibling right after the text field under the same parent; its OnClick
        // action is invoked directly instead of through a touch.
        field.parent!!.children.let { it[it.indexOfFirst { n -> n.id == field.id } + 1] }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 0 heads the payment categories, in name order: untick Bond.
        dialog.listView.adapter.getView(1, null, dialog.listView).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { AccountJsonParser.getDashboard().income.compareTo(java.math.BigDecimal("400")) == 0 }
        // single() fails unless exactly one filter request was sent, so applying the dialog must
        // post the filter once.
        val sent = backend.server.requests("/api/Dashboard/FinancialFilter").single().body
        // The body is form-encoded with percent-encoded brackets; it must list Rent as the first
        // category and name Bond nowhere.
        assertTrue(sent, sent.contains("PaymentCategories%5B0%5D=Rent") && !sent.contains("Bond"))
        // The flags follow name order: Bond is unticked and Rent stays ticked.
        assertEquals(listOf(false, true), AccountJsonParser.getAccount().paymentCategories.map { it.selected })
    }

    @Test
    fun fabAddPropertyStartsTheCreatePropertyScreen() {
        val root = openDashboard()
        waitFor { semanticsTexts(root).contains("Category") }
        clickSemantics(root) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        waitFor { semanticsTexts(root).contains("Add property") }
        clickSemantics(root, hasText("Add property"))
        // Add property starts its screen for a result, so the intent is read from the for-result
        // queue and not from nextStartedActivity.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.valsaria.landlordstudio.UI.view.property.NewPropertyActivity", started.component!!.className)
    }
}
