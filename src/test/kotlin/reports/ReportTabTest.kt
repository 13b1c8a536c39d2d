/*
 * Robolectric tests of the launcher's Reporting tab, driven through the ReportTab helper against a
 * Backend whose tables each test seeds. setUp inserts two properties and four Repairs expenses.
 * Each test then opens MainActivity on the tab and picks properties, categories, a period or a
 * report. It checks the requests the Backend server recorded, the report screen built from the
 * tab's intent, or the PDF. Data and the paid plan go into the Backend before the tab opens, as
 * the launcher loads them at start. tearDown closes the Backend and the tab, so no launcher or
 * Koin context carries into the next test.
 */
package reports

import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.landlord.ui.LandlordApp
import app.listing.DialogItemType
import app.listing.MultiTypeDialogItem
import app.listing.ReportingRow
import app.report.ReportFragment
import app.tenants.Backend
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.waitFor
import java.time.LocalDate

/** The launcher's reports tab (ReportFragment): a report run for the chosen properties and dates, and the Pro lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ReportTabTest {
    /**
     * A fresh Backend per test, assigned in setUp.
     */
    private lateinit var backend: Backend
    /**
     * Id of the High Street property, kept for the request and breakdown checks.
     */
    private lateinit var highStreet: String

    @Before fun setUp() {
        backend = Backend()
        // Registers Picasso's provider under the app's authority before anything loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val org = backend.account.organisationId
        // Inserts a top-level property of the organisation and returns the Id the table assigns.
        fun property(address: String) = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("AddressLine1", address); addProperty("City", "Leeds")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        // Inserts a paid, non-capital Repairs expense dated daysAgo days before today; a null
        // propertyId leaves PropertyId out, so the expense belongs to the organisation alone.
        fun expense(propertyId: String?, details: String, amount: String, daysAgo: Int) = backend.table("Expense").insert(JsonObject().apply {
            addProperty("OrganisationId", org); if (propertyId != null) addProperty("PropertyId", propertyId)
            addProperty("Category", "Repairs"); addProperty("Description", details)
            // Both dates are ISO yyyy-MM-dd strings from LocalDate.toString.
            addProperty("DueDate", LocalDate.now().minusDays(daysAgo.toLong()).toString())
            addProperty("PaymentDate", LocalDate.now().minusDays(daysAgo.toLong()).toString())
            addProperty("PreTaxAmount", amount); addProperty("TaxAmount", "0"); addProperty("IsPaid", true)
            addProperty("IsTenantPayable", false); addProperty("IsCapitalExpense", false)
            addProperty("IsEditRestricted", false); addProperty("IsRecurring", false); addProperty("PaymentFrequency", "0")
        })
        highStreet = property("1 High Street")
        val millLane = property("5 Mill Lane")
        // In a 30-day period: Boiler 300 and Gutters 500 at 3 days, Bookkeeper 100 at 5 days; Roof
        // at 60 days falls outside.
        expense(highStreet, "Boiler", "300", 3)
        expense(highStreet, "Roof", "900", 60)
        expense(millLane, "Gutters", "500", 3)
        expense(null, "Bookkeeper", "100", 5)
    }

    /**
     * Lazy, because a plain initializer would run at construction and read backend before setUp
     * assigns it, throwing UninitializedPropertyAccessException.
     */
    private val tab by lazy { ReportTab(backend) }

    /**
     * ReportTab.close stops the launcher, runs the looper briefly and stops Koin even if those
     * steps throw.
     */
    @After fun tearDown() {
        backend.close()
        tab.close()
    }

    /**
     * Opens the launcher, waits until both seeded properties are loaded, and returns the activity
     * and its ReportFragment.
     */
    private fun openReportsTab(): Pair<MainActivity, ReportFragment> {
        tab.open(properties = 2)
        return tab.activity to tab.fragment
    }

    @Test
    fun runsTheIncomeExpenseStatementForTheChosenPropertyAndDates() {
        val (activity, _) = openReportsTab()
        // Capital expenses off: the statement is worked out on the device (on, the server makes the file).
        tab.period(30, includeCapital = false)
        // Properties: every one is chosen at first; Mill Lane is unticked.
        activity.findViewById<TextView>(R.id.properties)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = dialog.listView.adapter
        // Rows that are not a Listing give null and are passed over; first throws if Mill Lane is
        // absent.
        val millLane = (0 until rows.count).first { (rows.getItem(it) as? app.model.Listing)?.addressLine1 == "5 Mill Lane" }
        // The row's view is built through the adapter and clicked, unticking Mill Lane.
        rows.getView(millLane, null, dialog.listView).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the posted work so the properties summary is refreshed after the dialog closes.
        shadowOf(Looper.getMainLooper()).idle()
        val summary = activity.findViewById<TextView>(R.id.properties)!!.text.toString()
        assertTrue(summary, summary.startsWith("1 High Street, "))

        val report = tab.show(ReportIncomeExpenseActivity::class.java)
        // single() fails unless exactly one request reached this endpoint.
        val sent = backend.server.requests("/api/Report/IncomeExpense").single().body
        // The form body is URL-encoded, so PropertyList[0] appears as PropertyList%5B0%5D; a first
        // entry and no second one means only High Street was sent.
        assertTrue(sent, sent.contains("PropertyList%5B0%5D=$highStreet") && !sent.contains("PropertyList%5B1%5D"))

        // The statement shows the period's expenses of High Street and the organisation's own, under their labels.
        waitFor { report.findViewById<TextView>(R.id.summaryTextView)?.text?.isNotEmpty() == true } // attached once built
        val net = report.findViewById<TextView>(R.id.summaryTextView)!!
        // With Mill Lane out: Boiler 300 + Bookkeeper 100 = 400 of expenses and no income, so the
        // net is -400.00.
        assertTrue(net.text.toString(), net.text.startsWith("-") && net.text.contains("400.00"))
        assertTrue(start.texts(report.window.decorView).containsAll(listOf("Income", "Expenses", "Net Income")))

        // The organisation has no logo: Print makes the PDF without one.
        report.findViewById<android.view.View>(R.id.printButton)!!.performClick()
        // Only the file name is used below; pdfText builds its own path in the reports folder.
        val pdf = java.io.File(app.landlord.ui.MediaFileHelper.getAppReportsDirectory(report), "IncomeExpensesStatement.pdf")
        // Polls until pdfText succeeds, that is until the file exists and parses.
        waitFor { runCatching { pdfText(report, pdf.name) }.isSuccess }
        val text = pdfText(report, pdf.name)
        // The property's expense and the organisation's own both appear in the PDF.
        assertTrue(text, text.contains("Net Income") && text.contains("Boiler") && text.contains("Bookkeeper"))
    }

    @Test
    fun theExpenseCategoryPickerListsTheOrganisationsCategories() {
        val (activity, _) = openReportsTab()
        activity.findViewById<TextView>(R.id.expense)!!.performClick()
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // Every row is cast to MultiTypeDialogItem; a row of another type would throw here.
        val titles = (0 until rows.count).map { (rows.getItem(it) as app.listing.MultiTypeDialogItem).title }
        // These two come from the organisation settings the Backend already holds, since setUp
        // adds no categories.
        assertTrue(titles.toString(), titles.containsAll(listOf("Insurance", "Repairs")))
    }

    @Test
    fun scrolledCategoryRowsShowTheirOwnNames() {
        // Reads the ExpenseCategory entry of the organisation's Settings array and its Children,
        // the list the picker shows.
        val categories = backend.table("Organisation").get(backend.account.organisationId).getAsJsonArray("Settings")
            .map { it.asJsonObject }.first { it.get("Name").asString == "ExpenseCategory" }.getAsJsonArray("Children")
        // Seven more categories make the list longer than the dialog, so it must scroll; they go
        // in before the tab opens.
        for (name in listOf("Cleaning", "Gardening", "Legal", "Letting", "Rates", "Travel", "Utilities")) categories.add(JsonObject().apply {
            // Each Id is "29" followed by the current child count, which grows with every add, so
            // the new Ids differ.
            addProperty("Id", "29${categories.size()}"); addProperty("Name", name); addProperty("Value", name)
            addProperty("CanBeDeleted", true); addProperty("ParentId", "201")
        })
        val (activity, _) = openReportsTab()
        activity.findViewById<TextView>(R.id.expense)!!.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Lets the list lay out its first rows before scrolling.
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolling to the end hands the rows that left the top to the rows coming in.
        list.setSelection(list.count - 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the list scrolled, so the visible rows are reused views.
        assertTrue(list.firstVisiblePosition > 0)
        // Each visible child must show the title of the item at its own position; a reused view
        // left unbound would keep the earlier name.
        for (i in 0 until list.childCount) {
            val item = list.adapter.getItem(list.firstVisiblePosition + i) as MultiTypeDialogItem
            // Section headers and ordinary rows keep their title in different views, chosen by the
            // item type.
            val title = list.getChildAt(i).findViewById<TextView>(if (item.type == DialogItemType.TITLE) R.id.section_title else R.id.title)!!
            assertEquals(item.title, title.text.toString())
        }
    }

    @Test
    fun withAPaidPlanEachReportOpensItsScreenWithTheTabsData() {
        // The plan is inserted before the tab opens, since the launcher loads it at start.
        tab.paidPlan()
        openReportsTab()
        tab.period(30, includeCapital = false)
        // Eleven report names, each mapped to the screen its run should start.
        val screens = mapOf(
            "Income Expense Statement" to ReportIncomeExpenseActivity::class.java,
            "Breakdown Statement" to com.valsaria.landlordstudio.ReportBreakdownActivity::class.java,
            "Income Expense Categories Statement" to com.valsaria.landlordstudio.ReportIncomeExpenseCategoriesActivity::class.java,
            "Overdue and Upcoming Expenses" to com.valsaria.landlordstudio.ReportUnpaidExpenseActivity::class.java,
            "Payments Made (Rent Ledger)" to com.valsaria.landlordstudio.ReportPaymentsMadeActivity::class.java,
            "Payments Made 2 (Rent Ledger)" to com.valsaria.landlordstudio.ReportPaymentsMadeBActivity::class.java,
            "Rent Roll" to com.valsaria.landlordstudio.ReportRentRollActivity::class.java,
            "Tenant Directory" to com.valsaria.landlordstudio.ReportTenantActivity::class.java,
            "Reminders" to com.valsaria.landlordstudio.ReportRemindersActivity::class.java,
            "Mileage Report" to com.valsaria.landlordstudio.ReportMileageActivity::class.java,
            "Net Worth Report" to com.valsaria.landlordstudio.ReportNetWorthActivity::class.java)
        // For each report: choose it, press Run and wait for an intent naming that screen's class;
        // run drains any other started intents meanwhile.
        for ((name, screen) in screens) {
            tab.choose(name)
            tab.run { it.component?.className == screen.name }
        }
        // Eleven runs give eleven requests to the IncomeExpense endpoint.
        assertEquals(screens.size, backend.server.requests("/api/Report/IncomeExpense").size)

        // The categories statement groups the period's expenses (all Repairs) under their category.
        tab.choose("Income Expense Categories Statement")
        // show runs the report again and builds the screen with the tab's intent.
        val report = tab.show(com.valsaria.landlordstudio.ReportIncomeExpenseCategoriesActivity::class.java)
        // The statement is built on a worker thread, then shown.
        waitFor { report.findViewById<TextView>(R.id.reportprintout_net2)?.text?.isNotEmpty() == true }
        val net = report.findViewById<TextView>(R.id.reportprintout_net2)!!.text
        // With both properties chosen: 300 + 500 + 100 = 900 of Repairs and no income, so -900.00.
        assertTrue(net.toString(), net.startsWith("-") && net.contains("900.00"))
        // The category label is matched with its five leading spaces.
        assertTrue(start.texts(report.window.decorView).contains("     Repairs"))
    }

    @Test
    fun theServerMadeBreakdownCarriesTheChosenCategories() {
        tab.paidPlan()
        // An Insurance expense of 250 dated today on High Street, unticked further down.
        backend.table("Expense").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", highStreet)
            addProperty("Category", "Insurance"); addProperty("Description", "Buildings cover"); addProperty("DueDate", LocalDate.now().toString())
            addProperty("PaymentDate", LocalDate.now().toString()); addProperty("PreTaxAmount", "250"); addProperty("TaxAmount", "0")
            addProperty("IsPaid", true); addProperty("IsTenantPayable", false); addProperty("IsCapitalExpense", false)
            addProperty("IsEditRestricted", false); addProperty("IsRecurring", false); addProperty("PaymentFrequency", "0")
        })
        val (activity, _) = openReportsTab()
        // The capital switch is on, so this Breakdown comes from the server endpoint counted
        // below.
        tab.period(30, includeCapital = true)
        tab.choose("Breakdown Statement")
        // Expense categories: Insurance is unticked.
        activity.findViewById<TextView>(R.id.expense)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Runs the looper so the list has child views; only laid-out children are searched next.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.listView
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)?.text == "Insurance" }
            .findViewById<android.widget.CheckBox>(R.id.check)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Waits for the ACTION_VIEW intent that opens the resulting file.
        val file = tab.run { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", file.type)
        // One request to the breakdown endpoint.
        assertEquals(1, backend.server.requests("/api/ReportV2/IncomeExpenseBreakdown").size)
        // The file lists the period's expenses of the chosen categories (Repairs: 300 + 500 + 100), not the insurance.
        val pdf = java.io.File(app.landlord.ui.MediaFileHelper.getAppReportsDirectory(activity), "IncomeExpenseBreakdown.pdf")
        val text = pdf.readText(Charsets.ISO_8859_1) // the stand-in's page: plain text lines
        // Repairs 300 + 500 + 100 = 900; the 250 insurance is left out together with its
        // description.
        assertTrue(text, text.contains("Boiler") && !text.contains("Buildings cover") && text.contains("Total expenses: 900"))
    }

    @Test
    fun withoutAPaidPlanOtherReportsShowTheProPopup() {
        // No paidPlan call here, so the subscription lacks full report access.
        val (activity, fragment) = openReportsTab()
        val spinner = activity.findViewById<Spinner>(R.id.filter)!!
        // Clicks the Rent Roll row directly, as ReportTab.choose does, but without waiting for a
        // plan.
        val rentRoll = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ReportingRow).reportName == "Rent Roll" }
        spinner.adapter.getDropDownView(rentRoll, null, spinner).performClick()
        // The popup's flag is set off the main thread; the looper is not run, as the popup's spinner never stops.
        val popup = fragment.getFeatureViewModel().getLoadingState()
        // Polls for up to about 5 seconds (500 x 10 ms), stopping early once the flag is set.
        repeat(500) { if (!popup.value) Thread.sleep(10) }
        assertTrue(popup.value)
        // The spinner stays on its first row.
        assertEquals(0, spinner.selectedItemPosition)
        // ReportTab.choose waits for LandlordApp.authToken to equal the chosen name; here it still
        // holds the first report's name, so Rent Roll was not taken.
        assertEquals("Income Expense Statement", LandlordApp.authToken)
    }
}
