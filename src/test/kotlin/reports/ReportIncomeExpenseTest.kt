/*
 * Checks the income and expenses statement: one property's 1,000.00 rent payment, its 300.00
 * expense with a 30.00 fee, and a 100.00 organisation expense brought in through includeUnassigned
 * are netted to 570.00. The test fills LandlordApp's static data store and report period, builds
 * the activity, polls until the summary view has text, then clicks email and reads the saved PDF.
 * The store is cleared after the test because it is shared static state.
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
import com.valsaria.landlordstudio.ReportIncomeExpenseActivity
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
class ReportIncomeExpenseTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /** Lease payments, property expenses and the organisation's own expenses give the statement's net; the PDF lists each section. */
    @Test fun netsIncomeAgainstPropertyAndGeneralExpensesAndEmailsThePdf() {
        // US locale, for the "1,000.00" format asserted below.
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
                    name = "Repairs"; frequency = "Boiler"; amount = BigDecimal("300.00"); fee = BigDecimal("30.00"); alternateDate = Date(now); date = Date(now)
                })
            })
            // Without this the Accounting item is left out and the net becomes 670.00.
            includeUnassigned = true
            expenses.add(Schedule().apply {
                name = "Accounting"; frequency = "Bookkeeper"; amount = BigDecimal("100.00"); fee = BigDecimal("0.00"); alternateDate = Date(now); date = Date(now)
            })
        }
        // Called before the activity is built, alongside the logo fields set in the store.
        writeLogo(context)
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now + 30 * 86_400_000L)

        val activity = Robolectric.buildActivity(ReportIncomeExpenseActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.summaryTextView)?.text?.isNotEmpty() == true } // the layout is attached once built
        val net = activity.findViewById<TextView>(R.id.summaryTextView)!!
        // 1,000.00 − 300.00 − 30.00 − 100.00 = 570.00, which is positive and so shown with a
        // leading +.
        assertTrue(net.text.toString(), net.text.startsWith("+") && net.text.contains("570.00"))
        assertTrue(activity.findViewById<TextView>(R.id.summaryIncomeTextView)!!.text.contains("1,000.00"))

        activity.findViewById<android.view.View>(R.id.emailButton)!!.performClick()
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "IncomeExpensesStatement.pdf")
        // This PDF is checked for the frequency values Boiler and Bookkeeper, where the categories
        // PDF is checked for the names.
        assertTrue(text, text.contains("Boiler") && text.contains("Bookkeeper") && text.contains("1 High Street") && text.contains("Expenses and Items"))
    }
}
