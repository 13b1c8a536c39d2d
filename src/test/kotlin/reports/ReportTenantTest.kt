package reports

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.model.Invitation
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import app.model.TemplateLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportTenantActivity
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
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportTenantTest {

    @After fun clear() { LandlordApp.dataStore = null }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tenancy(from: Date, to: Date?, vararg names: Pair<String, String>) = Tenancy().apply {
        startDate = from; endDate = to; tenantEmail = "lease@example.com"
        names.forEach { (first, last) -> occupants.add(Invitation().apply { person = Person().apply { firstName = first; lastName = last } }) }
    }

    /** Current and previous tenants of the period are counted and listed, and the PDF names them. */
    @Test fun listsCurrentAndPreviousTenantsAndEmailsThemAsPdf() {
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        core.AppContextHolder.init(context)
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"; email = "owner@example.com"; logoUrl = "logo"; documentId = "logo"
            emailTemplates.add(Listing().apply {
                addressLine1 = "1 High Street"; vacant = true
                photos = arrayListOf(tenancy(Date(now - 10 * day), null, "Ann" to "Lee"),
                    tenancy(Date(now - 60 * day), Date(now - 20 * day), "Bob" to "Roe"),
                    tenancy(Date(now - 400 * day), Date(now - 300 * day), "Old" to "Timer"))
            })
            emailTemplates.add(Listing().apply { addressLine1 = "9 Other Road"; vacant = false; photos = arrayListOf() })
        }
        File(context.getDir("Organisation Logo Folder", Context.MODE_PRIVATE), "logo.jpg").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        LandlordApp.lastSyncTime = Date(now - 30 * day); LandlordApp.nextSyncTime = Date(now + 30 * day)

        val activity = Robolectric.buildActivity(ReportTenantActivity::class.java).setup().get()
        val current = activity.findViewById<TextView>(R.id.tenantDirectoryCurrentCount)!!
        waitFor { current.text.isNotEmpty() }
        assertEquals("1", current.text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.tenantDirectoryPreviousCount)!!.text.toString())
        assertEquals("Acme Lettings", activity.findViewById<TextView>(R.id.tenantDirectoryCompanyName)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.tenantDirectoryEmailButton)!!.performClick()
        val app = shadowOf(activity)
        waitFor { app.peekNextStartedActivity() != null }
        val send = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("owner@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val pdf = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "RentDeskReports/TenantDirectory.pdf")
        val text = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
        assertTrue(text, text.contains("Ann Lee (Current)") && text.contains("Bob Roe") && text.contains("1 High Street"))
        assertTrue(text, !text.contains("Old Timer") && !text.contains("9 Other Road"))
    }
}
