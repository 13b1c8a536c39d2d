package reports

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Invitation
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import app.model.TemplateLoader
import app.model.Transaction
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportRentRollActivity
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
class ReportRentRollTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /** Rent due and paid in the period are totalled over the selected properties' leases, and the PDF lists the tenants. */
    @Test fun totalsRentDueAndPaidAndEmailsThePdf() {
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        fun payment(daysAgo: Int, due: String, outstanding: String) = Transaction().apply {
            date = Date(now - daysAgo * day); balance = BigDecimal(due); amount = BigDecimal(outstanding)
        }
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            emailTemplates.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true; bedrooms = "2"; bathrooms = "1"; areaAmount = "70"
                photos = arrayListOf(Tenancy().apply {
                    startDate = Date(now - 90 * day); tenantEmail = "Monthly"; arrears = BigDecimal("500")
                    occupants.add(Invitation().apply { person = Person().apply { firstName = "Ann"; lastName = "Lee"; email = "ann@example.com" } })
                    payments = arrayListOf(payment(20, "1000", "200"), payment(5, "1000", "1000"), payment(80, "1000", "0"))
                })
            })
        }
        writeLogo(context)
        LandlordApp.lastSyncTime = Date(now - 30 * day); LandlordApp.nextSyncTime = Date(now + 30 * day)

        val activity = Robolectric.buildActivity(ReportRentRollActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.txtASCycleDue)?.text?.isNotEmpty() == true } // the layout is attached once built
        val due = activity.findViewById<TextView>(R.id.txtASCycleDue)!!
        assertTrue(due.text.toString(), due.text.contains("2,000.00"))
        assertTrue(activity.findViewById<TextView>(R.id.txtMonthActual)!!.text.contains("800.00"))

        activity.findViewById<android.view.View>(R.id.btnReconEmail)!!.performClick()
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "RentRollReport.pdf")
        assertTrue(text, text.contains("Ann Lee, ann@example.com") && text.contains("1 High Street"))
    }
}
