/*
 * Test that puts a TemplateLoader data store straight into LandlordApp. The store holds two
 * properties, one of them vacant with an overdue and an upcoming expense, and a logo file is
 * written alongside. It then opens ReportUnpaidExpenseActivity and checks the counts, totals,
 * header, the e-mail chooser intent and the PDF written to external storage. The static data store
 * is reset to null after each test so it does not carry into other tests.
 */
package reports

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.Schedule
import app.model.TemplateLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportUnpaidExpenseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportUnpaidExpenseTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /**
     * Builds a Schedule whose frequency and name both hold the description, with amount and fee
     * kept apart. The totals checked below are amount plus fee: 100.00 + 10.00 gives 110.00, and
     * 50.00 + 5.00 gives 55.00.
     */
    private fun expense(details: String, amount: String, fee: String, date: Date) = Schedule().apply {
        frequency = details; name = details; this.amount = BigDecimal(amount); this.fee = BigDecimal(fee); this.date = date
    }

    /**
     * Polls the check for up to 20 seconds, draining the main looper between tries. On timeout it
     * returns quietly, so the assertion that follows is what fails. The last idle runs any work
     * posted after the check turned true.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun showsOverdueAndUpcomingExpensesAndEmailsThemAsPdf() {
        // A US default locale keeps the formatted amounts in the "110.00" form that the assertions
        // look for.
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        // Milliseconds in one day; every date below is an offset from now.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        LandlordApp.dataStore = TemplateLoader().apply {
            // The logo fields are set and a logo file is written further down, so the report has a
            // logo to load.
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            propertyList.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true
                // Three days in the past counts as overdue and three days ahead as upcoming. Both
                // dates fall inside the plus or minus 30-day period set below.
                bookings = arrayListOf(expense("Boiler repair", "100.00", "10.00", Date(now - 3 * day)),
                    expense("Gutter cleaning", "50.00", "5.00", Date(now + 3 * day)))
            })
            // A second property with no bookings; its address must not appear in the PDF.
            propertyList.add(Listing().apply { addressLine1 = "9 Other Road"; vacant = false })
        }
        // An 8×8 image is written into the app's private logo folder so that the logo file exists
        // when the report loads it.
        File(context.getDir("Organisation Logo Folder", Context.MODE_PRIVATE), "logo.jpg").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        LandlordApp.reportPeriodStart = Date(now - 30 * day); LandlordApp.reportPeriodEnd = Date(now + 30 * day)

        val activity = Robolectric.buildActivity(ReportUnpaidExpenseActivity::class.java).setup().get()
        val overdue = activity.findViewById<TextView>(R.id.reportExpensesOverdue)!!
        waitFor { overdue.text.isNotEmpty() }
        assertEquals("1", overdue.text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.reportExpensesUpcoming)!!.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.reportAmountOverdue)!!.text.contains("110.00"))
        assertTrue(activity.findViewById<TextView>(R.id.reportAmountUpcoming)!!.text.contains("55.00"))
        assertEquals("Acme Lettings", activity.findViewById<TextView>(R.id.reportHeaderText)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.reportEmailBtn)!!.performClick()
        val app = shadowOf(activity)
        // The e-mail button starts the chooser asynchronously, so the test polls until a started
        // activity is queued.
        waitFor { app.peekNextStartedActivity() != null }
        val chooser = app.nextStartedActivity
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("owner@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The report writes its PDF under the app's external Documents directory, and the test
        // reads the file back with PdfBox text extraction.
        val pdf = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "RentDeskReports/UnpaidExpensesReport.pdf")
        val text = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
        assertTrue(text, text.contains("Unpaid Expenses") && text.contains("Boiler repair") && text.contains("1 High Street"))
        assertTrue(text, !text.contains("9 Other Road"))
    }
}
