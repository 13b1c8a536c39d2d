package reports

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.listing.ReportingRow
import app.report.ReportFragment
import app.tenants.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportIncomeExpenseActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.waitFor
import java.time.LocalDate
import java.util.Date

/** The launcher's reports tab (ReportFragment): a report run for the chosen properties and dates, and the Pro lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ReportTabTest {
    private lateinit var backend: Backend
    private lateinit var highStreet: String
    private val day = 86_400_000L

    @Before fun setUp() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val org = backend.account.organisationId
        fun property(address: String) = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("AddressLine1", address); addProperty("City", "Leeds")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        fun expense(propertyId: String?, details: String, amount: String, daysAgo: Int) = backend.table("Expense").insert(JsonObject().apply {
            addProperty("OrganisationId", org); if (propertyId != null) addProperty("PropertyId", propertyId)
            addProperty("Category", "Repairs"); addProperty("Description", details)
            addProperty("DueDate", LocalDate.now().minusDays(daysAgo.toLong()).toString())
            addProperty("PaymentDate", LocalDate.now().minusDays(daysAgo.toLong()).toString())
            addProperty("PreTaxAmount", amount); addProperty("TaxAmount", "0"); addProperty("IsPaid", true)
            addProperty("IsTenantPayable", false); addProperty("IsCapitalExpense", false)
            addProperty("IsEditRestricted", false); addProperty("IsRecurring", false); addProperty("PaymentFrequency", "0")
        })
        highStreet = property("1 High Street")
        val millLane = property("5 Mill Lane")
        expense(highStreet, "Boiler", "300", 3)
        expense(highStreet, "Roof", "900", 60)
        expense(millLane, "Gutters", "500", 3)
        expense(null, "Bookkeeper", "100", 5)
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    private fun openReportsTab(): Pair<MainActivity, ReportFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() && AccountJsonParser.getAccount().emailTemplates.size == 2 }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_reporting
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) as ReportFragment
        waitFor { activity.findViewById<Spinner>(R.id.filter)?.adapter != null }
        return activity to fragment
    }

    @Test
    fun runsTheIncomeExpenseStatementForTheChosenPropertyAndDates() {
        val (activity, _) = openReportsTab()
        val now = System.currentTimeMillis()
        activity.findViewById<EditText>(R.id.startDate)!!.setText(AppUtils.formatters.dateFormat.format(Date(now - 30 * day)))
        activity.findViewById<EditText>(R.id.endDate)!!.setText(AppUtils.formatters.dateFormat.format(Date(now)))

        // Capital expenses off: the statement is worked out on the device (on, the server makes the file).
        activity.findViewById<Switch>(R.id.include_capital)!!.isChecked = false
        // Properties: every one is chosen at first; Mill Lane is unticked.
        activity.findViewById<TextView>(R.id.properties)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = dialog.listView.adapter
        val millLane = (0 until rows.count).first { (rows.getItem(it) as? app.model.Listing)?.addressLine1 == "5 Mill Lane" }
        rows.getView(millLane, null, dialog.listView).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val summary = activity.findViewById<TextView>(R.id.properties)!!.text.toString()
        assertTrue(summary, summary.startsWith("1 High Street, "))

        activity.findViewById<Button>(R.id.request_report)!!.performClick()
        // The statement screen, past anything else the launcher has started.
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .forEach { if (it.component?.className == ReportIncomeExpenseActivity::class.java.name) started = it }
            started != null
        }
        val sent = backend.server.requests("/api/Report/IncomeExpense").single().body
        assertTrue(sent, sent.contains("PropertyList%5B0%5D=$highStreet") && !sent.contains("PropertyList%5B1%5D"))

        // The statement shows the period's expenses of High Street and the organisation's own.
        val report = Robolectric.buildActivity(ReportIncomeExpenseActivity::class.java, started!!).setup().get()
        val net = report.findViewById<TextView>(R.id.summaryTextView)!!
        waitFor { net.text.isNotEmpty() }
        assertTrue(net.text.toString(), net.text.startsWith("-") && net.text.contains("400.00"))
    }

    @Test
    fun theExpenseCategoryPickerListsTheOrganisationsCategories() {
        val (activity, _) = openReportsTab()
        activity.findViewById<TextView>(R.id.expense)!!.performClick()
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        val titles = (0 until rows.count).map { (rows.getItem(it) as app.listing.MultiTypeDialogItem).title }
        assertTrue(titles.toString(), titles.containsAll(listOf("Insurance", "Repairs")))
    }

    @Test
    fun withoutAPaidPlanOtherReportsShowTheProPopup() {
        val (activity, fragment) = openReportsTab()
        val spinner = activity.findViewById<Spinner>(R.id.filter)!!
        val rentRoll = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ReportingRow).reportName == "Rent Roll" }
        spinner.adapter.getDropDownView(rentRoll, null, spinner).performClick()
        // The popup's flag is set off the main thread; the looper is not run, as the popup's spinner never stops.
        val popup = fragment.getFeatureViewModel().getLoadingState()
        repeat(500) { if (!popup.value) Thread.sleep(10) }
        assertTrue(popup.value)
        assertEquals(0, spinner.selectedItemPosition)
        assertEquals("Income Expense Statement", LandlordApp.authToken)
    }
}
