/*
 * A Robolectric test seeds one vacant listing whose lease holds four bills, selects the Deposit
 * category and a period around today, then builds ReportPaymentsMadeBActivity and checks its total
 * and the e-mailed PDF. The screen's inputs here are static LandlordApp fields: the data store,
 * the selected categories and the period. So they are all set before the activity is built, and
 * the first two are reset afterwards so no later test inherits them.
 */
package reports

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Bill
import app.model.Invitation
import app.model.LabelOption
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import app.model.TemplateLoader
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportPaymentsMadeBActivity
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
class ReportPaymentsMadeBTest {

    /**
     * Both statics are reset: no store and an empty category list for the next test.
     */
    @After fun clear() { LandlordApp.dataStore = null; LandlordApp.selectedPaymentCategories = ArrayList() }

    /** Payments dated in the period and of the chosen categories are totalled; earlier ones are left out. */
    @Test fun totalsPaymentsDatedInThePeriodAndEmailsThePdf() {
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        // Milliseconds in one day, used to place every date relative to now.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        val lease = Tenancy().apply {
            startDate = Date(now - 90 * day); label = "Monthly"
            occupants.add(Invitation().apply { person = Person().apply { firstName = "Ann"; lastName = "Lee" } })
        }
        // Each bill points back to the lease through tenancy, besides being held in the lease's
        // documents list.
        fun payment(method: String, amount: String, daysAgo: Int) = Bill().apply {
            this.method = method; this.amount = BigDecimal(amount); date = Date(now - daysAgo * day); tenancy = lease
        }
        // Only the Deposit bills of 10 and 3 days ago match both period and category: 300.00 +
        // 200.00 = 500.00. Water is left out by category, the 999.00 deposit by its date 45 days
        // back.
        lease.documents = arrayListOf(payment("Deposit", "300.00", 10), payment("Water", "40.00", 8), payment("Deposit", "200.00", 3), payment("Deposit", "999.00", 45))
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            // Both categories exist in the organisation; only the one named in
            // selectedPaymentCategories is to be reported.
            paymentCategories.add(LabelOption().apply { name = "Deposit" }); paymentCategories.add(LabelOption().apply { name = "Water" })
            // The lease reaches the listing through its photos list.
            propertyList.add(Listing().apply { addressLine1 = "1 High Street"; vacant = true; photos = arrayListOf(lease) })
        }
        LandlordApp.selectedPaymentCategories = arrayListOf("Deposit")
        writeLogo(context)
        // The period runs from 30 days back to 30 days ahead, so the 45-day-old bill falls before
        // its start.
        LandlordApp.reportPeriodStart = Date(now - 30 * day); LandlordApp.reportPeriodEnd = Date(now + 30 * day)

        val activity = Robolectric.buildActivity(ReportPaymentsMadeBActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.payment_amount)?.text?.isNotEmpty() == true } // the layout is attached once built
        val total = activity.findViewById<TextView>(R.id.payment_amount)!!
        // 500.00 is the sum of the two in-period deposits.
        assertTrue(total.text.toString(), total.text.contains("500.00"))

        // Email writes PaymentsMadeReport.pdf and opens a chooser whose wrapped intent sentEmail
        // returns.
        activity.findViewById<android.view.View>(R.id.button_email_report)!!.performClick()
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "PaymentsMadeReport.pdf")
        // The PDF names the tenant from first and last name and lists Deposit, but has neither the
        // Water row nor the out-of-period 999.00.
        assertTrue(text, text.contains("Ann Lee") && text.contains("Deposit") && !text.contains("Water") && !text.contains("999.00"))
    }
}
