/*
 * Two Robolectric tests build ReportNetWorthActivity over a TemplateLoader held in the static
 * LandlordApp.dataStore, wait for its figures and read them back. The first seeds a vacant
 * property with a cost and one valuation plus an occupied property. It checks the gain and cost
 * labels, presses Email and reads the written PDF. The second checks how a loss is printed. Each
 * test sets the locale, the data store and the report period before the activity is built, and
 * @After clears the store.
 */
package reports

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.TemplateLoader
import app.model.ValuationEntry
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportNetWorthActivity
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
class ReportNetWorthTest {

    /**
     * The data store is a static field, so it is reset after each test or the next one would start
     * with these properties.
     */
    @After fun clear() { LandlordApp.dataStore = null }

    /** Purchase cost (price and tax) against the latest valuation gives the gain; the PDF lists the property. */
    @Test fun setsValuationAgainstPurchaseCostAndEmailsThePdf() {
        // The US locale fixes the number format the assertions match: comma grouping as in 45,000
        // and a dot before decimals.
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val now = System.currentTimeMillis()
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            propertyList.add(Listing().apply {
                // The cost is rentAmount plus extraAmount: 200000 + 5000 = 205000, the figure the
                // total-income label is expected to show.
                addressLine1 = "1 High Street"; vacant = true; rentAmount = BigDecimal("200000"); extraAmount = BigDecimal("5000")
                // Dated 400 days back (86_400_000 ms is one day), well before the 30-day period
                // set below.
                endDate = Date(now - 400 * 86_400_000L)
                // One valuation of 250000; against the 205000 cost that is a gain of 45000.
                valuations = arrayListOf(ValuationEntry().apply { amount = BigDecimal("250000"); label = "1" })
            })
            // Not vacant: the assertions expect it in neither the 205,000 total nor the PDF.
            propertyList.add(Listing().apply { addressLine1 = "9 Other Road"; vacant = false; rentAmount = BigDecimal("100000") })
        }
        // Writes the 8x8 logo file so the PDF header has an image to draw.
        writeLogo(context)
        LandlordApp.reportPeriodStart = Date(now - 30 * 86_400_000L); LandlordApp.reportPeriodEnd = Date(now)

        val activity = Robolectric.buildActivity(ReportNetWorthActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.lblTotalNetIncomeAmount)?.text?.isNotEmpty() == true } // the layout is attached once built
        val net = activity.findViewById<TextView>(R.id.lblTotalNetIncomeAmount)!!
        // Expected net: 250000 - 205000 = 45,000, shown with an explicit plus sign.
        assertTrue(net.text.toString(), net.text.startsWith("+") && net.text.contains("45,000"))
        assertTrue(activity.findViewById<TextView>(R.id.lblTotalIncomeAmount)!!.text.contains("205,000"))

        // Email writes the PDF and starts a chooser; sentEmail waits for it and unwraps the send
        // intent.
        activity.findViewById<android.view.View>(R.id.btnEmail)!!.performClick()
        // The recipient is the organisation address from the data store.
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "NetWorthStatement.pdf")
        assertTrue(text, text.contains("1 High Street") && !text.contains("9 Other Road"))
    }

    /** A property valued below its cost shows its loss with one minus sign. */
    @Test fun aLossShowsOneMinusSign() {
        Locale.setDefault(Locale.US)
        core.AppContextHolder.init(ApplicationProvider.getApplicationContext<Context>())
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"
            propertyList.add(Listing().apply {
                // Cost 200000 with no extra, valued at 150000: a loss of 50000.
                addressLine1 = "1 High Street"; vacant = true; rentAmount = BigDecimal("200000"); extraAmount = BigDecimal("0")
                endDate = Date(System.currentTimeMillis() - 400 * 86_400_000L)
                valuations = arrayListOf(ValuationEntry().apply { amount = BigDecimal("150000"); label = "1" })
            })
        }
        // A zero-length period at the current moment; the property stays dated 400 days back.
        LandlordApp.reportPeriodStart = Date(); LandlordApp.reportPeriodEnd = Date()

        val activity = Robolectric.buildActivity(ReportNetWorthActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.lblTotalNetIncomeAmount)?.text?.isNotEmpty() == true }
        // Gathers the texts shown under the window's root view, so the percentage is found in
        // whichever view holds it.
        val shown = start.texts(activity.window.decorView)
        // -50000 / 200000 = -25.00%, with two decimals under the US locale.
        assertTrue(shown.toString(), shown.contains("-25.00%"))
    }
}
