package reports

import android.content.Intent
import android.widget.TextView
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportRentRollActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.texts
import start.waitFor
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ReportRentRollTest {
    private val backend = Backend()
    private val tab = ReportTab(backend)

    @After fun tearDown() {
        backend.close()
        tab.close()
    }

    /** From the Reporting tab: each lease's tenants, rent, and the rent due and paid in the period, on screen and in the e-mailed PDF. */
    @Test fun showsTheLeasesRentDueAndPaidAndEmailsThePdf() {
        val today = LocalDate.now()
        val start = today.minusMonths(2).minusDays(10)
        val lease = backend.lease(backend.property("1 High Street"), start, null, "1000", Triple("Ann", "Lee", "ann@example.com"))
        // The rent rises to 1100 before the last due date of the period.
        backend.table("RentHistory").insert(JsonObject().apply {
            addProperty("LeaseId", lease); addProperty("StartDate", start.plusMonths(2).minusDays(5).format(appDate))
            addProperty("Amount", "1100")
        })
        backend.payment(lease, "Rent", "1000", start.plusMonths(1).plusDays(2))
        backend.payment(lease, "Rent", "600", start.plusMonths(2).plusDays(2), status = "2")
        backend.payment(lease, "Deposit", "500", start.plusMonths(1))
        tab.paidPlan()
        tab.open(properties = 1)
        tab.period(60, includeCapital = false)
        tab.choose("Rent Roll")
        val report = tab.show(ReportRentRollActivity::class.java)

        // Due in the last 60 days: the two monthly dates, 1000 then 1100; paid: the rent payments, not the deposit.
        waitFor { report.findViewById<TextView>(R.id.txtASCycleDue)?.text?.isNotEmpty() == true } // the layout is attached once built
        val due = report.findViewById<TextView>(R.id.txtASCycleDue)!!.text.toString()
        val paid = report.findViewById<TextView>(R.id.txtMonthActual)!!.text.toString()
        assertTrue("$due / $paid", due.endsWith("2,100.00") && paid.endsWith("1,600.00"))
        val shown = texts(report.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Total Rent Expected To Date", "Total Rent Paid To Date", "Monthly",
            "Ann Lee, ann@example.com")))
        assertTrue(shown.toString(), shown.any { it.endsWith("1,100.00") } && shown.any { it.startsWith("Security Deposit: ") && it.endsWith("500.00") })

        // The organisation has no logo: the PDF is made without one and e-mailed.
        report.findViewById<android.view.View>(R.id.btnReconEmail)!!.performClick()
        assertTrue(sentEmail(report).hasExtra(Intent.EXTRA_STREAM))
        val text = pdfText(report, "RentRollReport.pdf")
        assertTrue(text, text.contains("Ann Lee, ann@example.com") && text.contains("1 High Street") && text.contains("2,100.00"))
    }
}
