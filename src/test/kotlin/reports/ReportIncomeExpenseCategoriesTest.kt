/*
 * Checks the income and expense categories report. Rent income, a property expense and an
 * organisation-level expense (brought in by includeUnassigned) are grouped by category and netted.
 * Like the other report tests, it fills LandlordApp's static data store and period, builds the
 * activity and polls until the worker thread has written the net, then reads the totals, clicks
 * email and reads the PDF. The second test feeds two rent payments whose categories differ only in
 * case and checks that they add up into one income figure.
 */
package reports

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Bill
import app.model.Listing
import app.model.Schedule
import app.model.Tenancy
import app.model.TemplateLoader
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportIncomeExpenseCategoriesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportIncomeExpenseCategoriesTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /** Income and expenses are grouped by category per section, with a totals section over two or more; the net matches. */
    @Test fun groupsIncomeAndExpensesByCategoryWithTotalsAndEmailsThePdf() {
        // The asserts look for US-formatted amounts such as "1,000.00".
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val now = System.currentTimeMillis()
        val lease = Tenancy().apply { startDate = Date(now - 90 * 86_400_000L) }
        lease.documents = arrayListOf(Bill().apply { method = "Rent"; amount = BigDecimal("1000.00"); date = Date(now); tenancy = lease })
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            propertyList.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true; photos = arrayListOf(lease)
                bookings = arrayListOf(Schedule().apply {
                    // A property expense of 300.00 with a 30.00 fee.
                    name = "Repairs"; frequency = "Boiler"; amount = BigDecimal("300.00"); fee = BigDecimal("30.00"); alternateDate = Date(now); date = Date(now)
                })
            })
            // Brings in the store's expenses list, which holds items tied to no property, so
            // Accounting counts toward the net.
            includeUnassigned = true
            expenses.add(Schedule().apply {
                name = "Accounting"; frequency = "Bookkeeper"; amount = BigDecimal("100.00"); fee = BigDecimal("0.00"); alternateDate = Date(now); date = Date(now)
            })
        }
        writeLogo(context)
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now + 30 * 86_400_000L)

        val activity = Robolectric.buildActivity(ReportIncomeExpenseCategoriesActivity::class.java).setup().get()
        // The report is built on a worker thread, its layout attached once done.
        waitUntil { activity.findViewById<TextView>(R.id.reportprintout_net2)?.text?.isNotEmpty() == true }
        val net = activity.findViewById<TextView>(R.id.reportprintout_net2)!!
        // 1,000.00 − 300.00 − 30.00 − 100.00 = 570.00. Without the Accounting item it would be
        // 670.00, as in the breakdown report.
        assertTrue(net.text.toString(), net.text.startsWith("+") && net.text.contains("570.00"))
        assertTrue(activity.findViewById<TextView>(R.id.reportprintout_income2)!!.text.contains("1,000.00"))

        activity.findViewById<android.view.View>(R.id.button_email)!!.performClick()
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "IncomeExpensesCategoriesStatement.pdf")
        // One property plus the unassigned expenses make two sections, enough for the totals
        // section to be printed.
        assertTrue(text, text.contains("Repairs") && text.contains("Accounting") && text.contains("Rent") && text.contains("Totals for all above properties"))
    }

    /** Income categories that differ only in case are one row, and the income is counted once. */
    @Test fun categoriesDifferingInCaseAreCountedOnce() {
        Locale.setDefault(Locale.US)
        core.AppContextHolder.init(ApplicationProvider.getApplicationContext<Context>())
        val now = System.currentTimeMillis()
        val lease = Tenancy().apply { startDate = Date(now - 90 * 86_400_000L) }
        // "Rent" and "rent" must merge into one category: the assert below needs 1,000.00 + 500.00
        // = 1,500.00 in the income total, so neither payment may be dropped or split off.
        lease.documents = arrayListOf(
            Bill().apply { method = "Rent"; amount = BigDecimal("1000.00"); date = Date(now); tenancy = lease },
            Bill().apply { method = "rent"; amount = BigDecimal("500.00"); date = Date(now); tenancy = lease })
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"
            // No expenses here, so only income is checked.
            propertyList.add(Listing().apply { addressLine1 = "1 High Street"; vacant = true; photos = arrayListOf(lease) })
        }
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now + 30 * 86_400_000L)

        val activity = Robolectric.buildActivity(ReportIncomeExpenseCategoriesActivity::class.java).setup().get()
        // Waits on the net, which is written with the other totals, before reading the income
        // figure.
        waitUntil { activity.findViewById<TextView>(R.id.reportprintout_net2)?.text?.isNotEmpty() == true }
        val income = activity.findViewById<TextView>(R.id.reportprintout_income2)!!.text.toString()
        assertTrue(income, income.contains("1,500.00"))
    }
}
