/*
 * Checks the breakdown report screen against a small in-memory data set: one property with a
 * 1,000.00 rent payment and one 300.00 expense with a 30.00 fee, inside a report period of thirty
 * days either side of now. The test fills LandlordApp's static data store and period, builds the
 * activity, then polls until the worker thread has filled in the totals before reading them. The
 * first test also clicks email and reads the saved PDF. The second turns combined taxes off and
 * reads the Income Before Taxes row. The store is cleared after each test because it is shared
 * static state.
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
import com.valsaria.landlordstudio.ReportBreakdownActivity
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
class ReportBreakdownTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /** Income (lease payments) and expenses plus tax of the selected properties give the net; the PDF breaks them down. */
    @Test fun netsIncomeAgainstExpensesAndTaxAndEmailsThePdf() {
        // The US locale fixes the grouping and decimal signs, so the asserts can look for
        // "1,000.00".
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val now = System.currentTimeMillis()
        // 86,400,000 ms is one day, so the lease starts 90 days back, before the report period
        // opens.
        val lease = Tenancy().apply { startDate = Date(now - 90 * 86_400_000L) }
        lease.documents = arrayListOf(Bill().apply { method = "Rent"; amount = BigDecimal("1000.00"); date = Date(now); tenancy = lease })
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            propertyList.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true; photos = arrayListOf(lease)
                bookings = arrayListOf(Schedule().apply {
                    // amount is the expense and fee its tax: 1,000.00 − 300.00 − 30.00 gives the
                    // net of 670.00 asserted below.
                    name = "Repairs"; frequency = "Boiler"; amount = BigDecimal("300.00"); fee = BigDecimal("30.00"); alternateDate = Date(now); date = Date(now)
                })
            })
        }
        writeLogo(context)
        // The period runs thirty days either side of now, so every item dated now falls inside it.
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now + 30 * 86_400_000L)

        val activity = Robolectric.buildActivity(ReportBreakdownActivity::class.java).setup().get()
        // The report is built on a worker thread, its layout attached once done.
        waitUntil { activity.findViewById<TextView>(R.id.total_summary_details)?.text?.isNotEmpty() == true }
        val net = activity.findViewById<TextView>(R.id.total_summary_details)!!
        // The leading + marks a positive net, and the shown text doubles as the failure message.
        assertTrue(net.text.toString(), net.text.startsWith("+") && net.text.contains("670.00"))
        assertTrue(activity.findViewById<TextView>(R.id.total_income)!!.text.contains("1,000.00"))

        activity.findViewById<android.view.View>(R.id.email_button)!!.performClick()
        // The email intent is addressed to the organisation address set in the store.
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "BreakdownStatement.pdf")
        assertTrue(text, text.contains("Repairs") && text.contains("Rent") && text.contains("1 High Street"))
    }

    /** With taxes shown apart, Income Before Taxes is the income less the expenses. */
    @Test fun incomeBeforeTaxesIsIncomeLessExpenses() {
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        // Keeping taxes apart makes the Income Before Taxes row appear.
        app.landlord.ui.ReportUtils.setCombineTaxes(false, context)
        val now = System.currentTimeMillis()
        val lease = Tenancy().apply { startDate = Date(now - 90 * 86_400_000L) }
        lease.documents = arrayListOf(Bill().apply { method = "Rent"; amount = BigDecimal("1000.00"); date = Date(now); tenancy = lease })
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"
            propertyList.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true; photos = arrayListOf(lease)
                bookings = arrayListOf(Schedule().apply {
                    name = "Repairs"; frequency = "Boiler"; amount = BigDecimal("300.00"); fee = BigDecimal("30.00"); alternateDate = Date(now); date = Date(now)
                })
            })
        }
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now + 30 * 86_400_000L)

        val activity = Robolectric.buildActivity(ReportBreakdownActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.total_summary_details)?.text?.isNotEmpty() == true }
        val shown = start.texts(activity.window.decorView)
        // Each shown text follows its label in view order, so the value sits one place after the
        // label.
        val beforeTaxes = shown[shown.indexOf("Income Before Taxes") + 1]
        // 1,000.00 − 300.00 = 700.00, and the 30.00 tax is left out of this row.
        assertTrue(shown.toString(), beforeTaxes.endsWith("700.00"))
    }
}
