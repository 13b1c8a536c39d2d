/*
 * Robolectric test that seeds a backend with one property and three leases of different date
 * ranges. It then walks the Reporting tab through a paid plan, one property, a 30-day period and
 * the Tenant Directory choice. Finally it checks the report activity's counts, the listed names
 * and the printed PDF. The backend and the tab are created per test instance, and both are closed
 * after each test.
 */
package reports

import android.widget.TextView
import app.tenants.Backend
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportTenantActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class ReportTenantTest {
    private val backend = Backend()
    private val tab = ReportTab(backend)

    @After fun tearDown() {
        backend.close()
        tab.close()
    }

    /** From the Reporting tab: the current and previous tenants of the period's leases, counted and listed, and printed as a PDF. */
    @Test fun listsCurrentAndPreviousTenantsAndPrintsThem() {
        val today = LocalDate.now()
        val highStreet = backend.property("1 High Street")
        // Ann's lease began 10 days ago and has no end date, so it is open today and is expected
        // as the one current tenant.
        backend.lease(highStreet, today.minusDays(10), null, "1000", Triple("Ann", "Lee", "ann@example.com"))
        // Bob's lease ran from 60 to 20 days ago, so it ends inside the 30-day period and is
        // expected as the one previous tenant.
        backend.lease(highStreet, today.minusDays(60), today.minusDays(20), "900", Triple("Bob", "Roe", "bob@example.com"))
        // This lease ended 300 days ago, outside the 30-day period, so it must be neither counted
        // nor printed (checked at the end of the test).
        backend.lease(highStreet, today.minusDays(400), today.minusDays(300), "800", Triple("Old", "Timer", "old@example.com"))
        tab.paidPlan()
        tab.open(properties = 1)
        tab.period(30, includeCapital = false)
        tab.choose("Tenant Directory")
        val report = tab.show(ReportTenantActivity::class.java)

        val current = report.findViewById<TextView>(R.id.tenantDirectoryCurrentCount)!!
        // The counts fill in after the report loads, so the test polls until the current count is
        // non-empty before reading either count.
        waitFor { current.text.isNotEmpty() }
        assertEquals("1", current.text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tenantDirectoryPreviousCount)!!.text.toString())
        val shown = texts(report.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Current Tenants", "Previous Tenants")))
        assertTrue(shown.toString(), shown.any { it.startsWith("Ann Lee") && it.endsWith("(Current)") } && shown.any { it.startsWith("Bob Roe") })

        // The organisation has no logo: Print makes the PDF without one.
        report.findViewById<android.view.View>(R.id.tenantDirectoryPrintButton)!!.performClick()
        // The PDF is written after the click without blocking, and pdfText throws until the file
        // can be read. runCatching turns that into a condition to poll.
        waitFor { runCatching { pdfText(report, "TenantDirectory.pdf") }.isSuccess }
        val text = pdfText(report, "TenantDirectory.pdf")
        assertTrue(text, text.contains("Ann Lee") && text.contains("(Current)") && text.contains("Bob Roe") && text.contains("1 High Street"))
        assertTrue(text, !text.contains("Old Timer"))
    }
}
