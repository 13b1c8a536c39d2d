/*
 * A Robolectric test builds ReportRemindersActivity over a data store with three reminders on one
 * property and one organisation-level reminder. It checks the count label, the e-mail recipient
 * and which titles reach the PDF. The period runs from 30 days back to 30 days ahead, and the
 * seeded due dates sit on both sides of its start.
 */
package reports

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.Task
import app.model.TemplateLoader
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportRemindersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportRemindersTest {

    /**
     * The static store is cleared so later tests start without these reminders.
     */
    @After fun clear() { LandlordApp.dataStore = null }

    /** Reminders due in the period are counted (property and organisation ones); those outside it are left out. */
    @Test fun countsRemindersDueInThePeriodAndEmailsThePdf() {
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        val house = Listing().apply { addressLine1 = "1 High Street"; vacant = true; multiUnit = true }
        // Builds a task due daysFromNow days from now (negative for past), marked completed when
        // done is true, and linked to the house.
        fun reminder(title: String, daysFromNow: Int, done: Boolean = false) = Task().apply {
            this.title = title; dueDate = Date(now + daysFromNow * day); completed = done; listing = house
        }
        // Due 3 days ago and in 5 days fall in the period; 90 days back does not. The completed
        // one is still counted by the assertion below.
        house.invoices = arrayListOf(reminder("Gas safety check", -3), reminder("Smoke alarm test", 5, true), reminder("Old inspection", -90))
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            propertyList.add(house)
            // With includeUnassigned on, the organisation task held in tags is expected in the
            // count and the PDF.
            includeUnassigned = true
            tags = arrayListOf(Task().apply { title = "File tax return"; dueDate = Date(now + 10 * day) })
        }
        writeLogo(context)
        LandlordApp.reportPeriodStart = Date(now - 30 * day); LandlordApp.reportPeriodEnd = Date(now + 30 * day)

        val activity = Robolectric.buildActivity(ReportRemindersActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.txtCount)?.text?.isNotEmpty() == true } // the layout is attached once built
        val count = activity.findViewById<TextView>(R.id.txtCount)!!
        // 3 = gas safety check, smoke alarm test (completed) and file tax return; the old
        // inspection lies before the period.
        assertEquals("3", count.text.toString())

        activity.findViewById<android.view.View>(R.id.btnEmail)!!.performClick()
        assertEquals("owner@example.com", sentEmail(activity).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val text = pdfText(context, "RemindersReport.pdf")
        // Both a property reminder and the organisation reminder are in the PDF, the out-of-period
        // one is not.
        assertTrue(text, text.contains("Gas safety check") && text.contains("File tax return") && !text.contains("Old inspection"))
    }
}
