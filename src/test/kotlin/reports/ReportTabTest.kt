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
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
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

    private var launcher: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun tearDown() {
        backend.close()
        System.clearProperty("robolectric.useRealSpinnerSelection")
        // Closes the launcher and runs the looper, so no Compose dispatch is left posted when the looper is reset
        // (AndroidUiDispatcher.Main, one for the JVM, would then stand still for the later tests).
        try {
            launcher?.pause()?.stop()?.destroy()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        } finally {
            stopKoin()
        }
    }

    /** A paid plan (its features unlock every report), as the launcher loads it at its start. */
    private fun paidPlan() = backend.table("Subscription").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro"); addProperty("billingInterval", "Year")
    })

    /** Chooses [name] in the report list; with the plan loaded the row selects it. */
    private fun choose(activity: MainActivity, fragment: ReportFragment, name: String) {
        waitFor { fragment.getFeatureStore().getSubscriptionState().value.orEmpty().contains(ProductFeatures.FULL_REPORT_ACCESS) }
        val spinner = activity.findViewById<Spinner>(R.id.filter)!!
        // The spinner's own selection (Robolectric's stand-in calls the listener at once, without the row's view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val row = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ReportingRow).reportName == name }
        spinner.adapter.getDropDownView(row, null, spinner).performClick()
        waitFor { LandlordApp.authToken == name }
    }

    /** Sets the period to the last 30 days and the include-capital switch. */
    private fun period(activity: MainActivity, includeCapital: Boolean) {
        val now = System.currentTimeMillis()
        activity.findViewById<EditText>(R.id.startDate)!!.setText(AppUtils.formatters.dateFormat.format(Date(now - 30 * day)))
        activity.findViewById<EditText>(R.id.endDate)!!.setText(AppUtils.formatters.dateFormat.format(Date(now)))
        activity.findViewById<Switch>(R.id.include_capital)!!.isChecked = includeCapital
    }

    /** Presses Run and returns the screen the tab starts, past anything else the launcher has started. */
    private fun run(activity: MainActivity, accept: (Intent) -> Boolean): Intent {
        activity.findViewById<Button>(R.id.request_report)!!.performClick()
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { if (accept(it)) started = it }
            started != null
        }
        return started!!
    }

    private fun openReportsTab(): Pair<MainActivity, ReportFragment> {
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launcher!!.get()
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
        waitFor { report.findViewById<TextView>(R.id.summaryTextView)?.text?.isNotEmpty() == true } // attached once built
        val net = report.findViewById<TextView>(R.id.summaryTextView)!!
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
    fun withAPaidPlanEachReportOpensItsScreenWithTheTabsData() {
        paidPlan()
        val (activity, fragment) = openReportsTab()
        period(activity, includeCapital = false)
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
        for ((name, screen) in screens) {
            choose(activity, fragment, name)
            run(activity) { it.component?.className == screen.name }
        }
        assertEquals(screens.size, backend.server.requests("/api/Report/IncomeExpense").size)

        // The categories statement groups the period's expenses (all Repairs) under their category.
        choose(activity, fragment, "Income Expense Categories Statement")
        val report = Robolectric.buildActivity(com.valsaria.landlordstudio.ReportIncomeExpenseCategoriesActivity::class.java,
            run(activity) { it.component?.className?.endsWith("ReportIncomeExpenseCategoriesActivity") == true }).setup().get()
        // The statement is built on a worker thread, then shown.
        waitFor { report.findViewById<TextView>(R.id.reportprintout_net2)?.text?.isNotEmpty() == true }
        val net = report.findViewById<TextView>(R.id.reportprintout_net2)!!.text
        assertTrue(net.toString(), net.startsWith("-") && net.contains("900.00"))
        assertTrue(start.texts(report.window.decorView).contains("     Repairs"))
    }

    @Test
    fun theServerMadeBreakdownCarriesTheChosenCategories() {
        paidPlan()
        backend.table("Expense").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", highStreet)
            addProperty("Category", "Insurance"); addProperty("Description", "Buildings cover"); addProperty("DueDate", LocalDate.now().toString())
            addProperty("PaymentDate", LocalDate.now().toString()); addProperty("PreTaxAmount", "250"); addProperty("TaxAmount", "0")
            addProperty("IsPaid", true); addProperty("IsTenantPayable", false); addProperty("IsCapitalExpense", false)
            addProperty("IsEditRestricted", false); addProperty("IsRecurring", false); addProperty("PaymentFrequency", "0")
        })
        val (activity, fragment) = openReportsTab()
        period(activity, includeCapital = true)
        choose(activity, fragment, "Breakdown Statement")
        // Expense categories: Insurance is unticked.
        activity.findViewById<TextView>(R.id.expense)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.listView
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)?.text == "Insurance" }
            .findViewById<android.widget.CheckBox>(R.id.check)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val file = run(activity) { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", file.type)
        assertEquals(1, backend.server.requests("/api/ReportV2/IncomeExpenseBreakdown").size)
        // The file lists the period's expenses of the chosen categories (Repairs: 300 + 500 + 100), not the insurance.
        val pdf = java.io.File(app.landlord.ui.MediaFileHelper.getAppReportsDirectory(activity), "IncomeExpenseBreakdown.pdf")
        val text = pdf.readText(Charsets.ISO_8859_1) // the stand-in's page: plain text lines
        assertTrue(text, text.contains("Boiler") && !text.contains("Buildings cover") && text.contains("Total expenses: 900"))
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
