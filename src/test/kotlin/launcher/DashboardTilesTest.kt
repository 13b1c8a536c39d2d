/*
 * Starts MainActivity fresh against a local Backend seeded with two properties, each with one
 * unpaid expense, then inspects the Compose dashboard inside DashboardFragment. The test reads
 * tile amounts from the order of the semantics texts. It opens the Property filter through the
 * clickable cover next to its field, unticks one property and confirms. It then checks the stored
 * bookings, the single FinancialFilter request body and the dashboard's outstanding amount.
 * tearDown shuts the activity down, lets the main looper run briefly, stops Koin and closes the
 * backend, in that order.
 */
package launcher

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.DashboardFragment
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.semanticsNodes
import start.semanticsTexts
import start.waitFor
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The launcher's dashboard on a fresh start: the expense tiles and the Property filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DashboardTilesTest {
    private lateinit var backend: Backend
    private lateinit var launcher: ActivityController<MainActivity>
    /**
     * Ids of the inserted properties in insertion order: 12 High St, then 3 Low Rd.
     */
    private val ids = mutableListOf<String>()

    @Before fun setUp() {
        backend = Backend()
        // Registers Picasso's content provider under the authority given here before any activity
        // is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val org = backend.account.organisationId
        // Each insert returns the stored row, and its Id is appended to ids.
        for (address in listOf("12 High St", "3 Low Rd")) ids += backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("AddressLine1", address); addProperty("City", "Leeds")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        // An unpaid expense due later on the first property, one overdue on the second.
        for ((property, category, amount, due) in listOf(Expense(ids[0], "Repairs", "150", 10L), Expense(ids[1], "Insurance", "80", -10L)))
            backend.table("Expense").insert(JsonObject().apply {
                addProperty("OrganisationId", org); addProperty("PropertyId", property); addProperty("Category", category)
                addProperty("Amount", amount); addProperty("Description", "")
                // DueDate is text in dd MMM yyyy form with English month names, offset from today:
                // +10 days for Repairs makes it upcoming and -10 days for Insurance makes it
                // overdue.
                addProperty("DueDate", LocalDate.now().plusDays(due).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)))
                addProperty("IsPaid", false); addProperty("IsTenantPayable", false); addProperty("IsCapitalExpense", false)
                addProperty("IsEditRestricted", false); addProperty("IsRecurring", false); addProperty("PaymentFrequency", "0")
                addProperty("PreTaxAmount", amount); addProperty("TaxAmount", "0")
            })
    }

    /**
     * Destructured by position in the seeding loop as property, category, amount and days.
     */
    private data class Expense(val property: String, val category: String, val amount: String, val days: Long)

    @After fun tearDown() {
        /**
         * The activity exists only if the test called openDashboard; pause, stop and destroy take
         * it down before Koin stops.
         */
        if (::launcher.isInitialized) launcher.pause().stop().destroy()
        /**
         * Lets main-looper work posted during shutdown run for 100 ms before Koin and the backend
         * go away.
         */
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        stopKoin()
        backend.close()
    }

    /**
     * Builds and sets up MainActivity, waits until the navigation host holds DashboardFragment,
     * and returns that fragment's view for semantics queries.
     */
    private fun openDashboard(): View {
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launcher.get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) is DashboardFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView()
    }

    /** The amount shown on the tile with this title. */
    private fun tile(root: View, title: String) = semanticsTexts(root).let { it.getOrNull(it.indexOf(title) + 1) }

    @Test
    fun expenseTilesShowTheUnpaidSumsAndThePropertyFilterOpensBeforeAnyFilter() {
        val root = openDashboard()
        // Upcoming is the 150 due in ten days and overdue is the 80 due ten days ago; tile reads
        // the text right after each title.
        waitFor { tile(root, "EXPENSES UPCOMING") == "$150" && tile(root, "EXPENSES OVERDUE") == "$80" }
        // No filter has been sent yet: the Property field's clickable cover opens the base's property dialog.
        val field = semanticsNodes(root).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Property" }
        // The cover is the sibling node immediately after the Property field under the same
        // parent, and its OnClick action is invoked directly.
        field.parent!!.children.let { it[it.indexOfFirst { n -> n.id == field.id } + 1] }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Rows 0 and 1 select and deselect all, then the properties: untick 3 Low Rd.
        val adapter = dialog.listView.adapter
        // Scans rows from 2 to count - 2, which also skips the last row, and matches the Listing
        // by its address.
        val row = (2 until adapter.count - 1).first { (adapter.getItem(it) as Listing).addressLine1 == "3 Low Rd" }
        adapter.getView(row, null, dialog.listView).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Unticking the second property is expected to leave the bookings' confirmed flags as
        // [true, false], one per property in order.
        waitFor { AccountJsonParser.getAccount().bookings.map { it.confirmed } == listOf(true, false) }
        val sent = backend.server.requests("/api/Dashboard/FinancialFilter").single().body
        // The body is form-encoded, with %5B and %5D standing for [ and ]. Only
        // FilterProperties[0], holding the first property's id, is expected, and the body doubles
        // as the failure message.
        assertTrue(sent, sent.contains("FilterProperties%5B0%5D=${ids[0]}") && !sent.contains("FilterProperties%5B1%5D"))
        // With the filter applied, the outstanding amount is expected to be zero.
        assertEquals(0, AccountJsonParser.getDashboard().outstanding.signum())
    }
}
