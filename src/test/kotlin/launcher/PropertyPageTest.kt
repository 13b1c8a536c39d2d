/*
 * Robolectric tests run MainActivity against an in-process Backend seeded with one property. They
 * open that property's page from the sidebar and follow the page's add buttons into the forms
 * those buttons start. Each form is built by hand from the Intent the page recorded, then filled
 * in and saved. The document test then reads the result from the Backend's tables. The lease test
 * hands the form's result back to the page and watches what the page does next. setUp must seed
 * the property before openPage, because openPage waits for exactly one sidebar entry.
 */
package launcher

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AppUtils
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.AddDocumentActivity
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SelectTenantActivity
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.UI.view.property.lease.AddLeaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.texts
import start.waitFor
import java.io.File
import java.math.BigDecimal
import java.util.Calendar

/** A property's page opened from the launcher's sidebar: adding a document, and a lease with its tenants and rent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PropertyPageTest {
    /**
     * Backend whose tables the app reads and writes; a new one is built for each test in setUp and
     * closed in tearDown.
     */
    private lateinit var backend: Backend
    /**
     * Id the Backend gave the seeded property, read back from the inserted row; the saved document
     * must carry it as PropertyId.
     */
    private lateinit var id: String
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        backend = Backend()
        // Registers Picasso's content provider under the app's authority, so Picasso is set up
        // before an activity uses it.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        // The property belongs to the signed-in account's organisation so the launcher lists it.
        // Its AddressLine1 is the text openPage waits for in the page header.
        id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("ZipOrPostCode", "LS1 1AA"); addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
    }

    @After fun tearDown() {
        // Stops the global Koin context and closes the Backend, so the next test starts from
        // nothing.
        stopKoin()
        backend.close()
    }

    /** Opens the launcher, then the property's page from the sidebar. */
    private fun openPage(): MainActivity {
        // setup() runs create, start and resume, so the launcher begins loading the account and
        // its properties.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sidebar fills asynchronously. A count of 1 means the seeded property has arrived, so
        // item 0 is that property.
        waitFor { activity.drawerBinding.listView1.adapter?.count == 1 }
        shadowOf(activity.drawerBinding.listView1).performItemClick(0)
        // The header showing the seeded address proves the page is bound to this property, not
        // merely opened.
        waitFor { activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.toString() == "12 High St" }
        return activity
    }

    @Test
    fun savingADocumentFromThePageSendsIt() {
        val activity = openPage()
        activity.findViewById<View>(R.id.btnAddDocument)!!.performClick()
        // Robolectric records started activities instead of launching them, so the form is built
        // from the Intent the page passed to startActivityForResult.
        val form = Robolectric.buildActivity(AddDocumentActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        form.findViewById<View>(R.id.layoutChooseFile)!!.performClick()
        // Picks item 1 of the chooser dialog the file row opens; the test then answers the
        // resulting activity request itself.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        // An 8x8 PNG written to the app's cache dir gives the form a real file to read through its
        // file Uri.
        val picture = File(app.cacheDir, "meter.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Returns RESULT_OK with the picture's Uri to the form, as the activity it started for a
        // result would.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picture is encoded off the main thread while "Loading Image" shows.
        val loading = ShadowDialog.getLatestDialog()
        waitFor { !loading.isShowing }
        form.findViewById<TextView>(R.id.txtDocumentName)!!.text = "Meter reading"
        form.findViewById<TextView>(R.id.txtDocumentDescription)!!.text = "Gas meter at move-in"
        form.findViewById<View>(R.id.btnSave)!!.performClick()
        // The form finishing marks the save as done, so the Document table is read only after it.
        waitFor { form.isFinishing }
        // single() also fails if the save wrote more than one document.
        val saved = backend.table("Document").all().single()
        assertEquals(id, saved.get("PropertyId").asString)
        assertEquals("Gas meter at move-in", saved.get("Description").asString)
    }

    @Test
    fun addingALeaseLeadsToItsTenantsAndTheTenanciesRowShowsItsRent() {
        val activity = openPage()
        activity.findViewById<View>(R.id.btnAddAgreement)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddLeaseActivity::class.java, started.intent).setup().get()
        // Ten days before today, formatted with the app's own date format so the form can parse
        // it; for example, a run on the 15th gives the 5th.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10) }.time
        form.findViewById<EditText>(R.id.start_date)!!.setText(AppUtils.getInstance().dateFormat.format(start))
        form.findViewById<EditText>(R.id.rent_amount)!!.setText("1250")
        form.findViewById<TextView>(R.id.toolbarAddButton)!!.performClick()
        waitFor { form.isFinishing }
        // Hands the lease form's own result code and Intent back to the page, which is expected to
        // start the tenant picker in response.
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        // The next activity the page started must be the tenant picker, given this property's id
        // under "propertyID".
        val tenants = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SelectTenantActivity::class.java.name, tenants.component!!.className)
        assertEquals(id, tenants.getStringExtra("propertyID"))
        // The expected text comes from the app's own formatter, so symbol and decimals match what
        // the list shows for 1250.
        val rent = AppUtils.formatAmount(BigDecimal("1250"), false)
        // texts collects the view tree's strings; the tenancy list loads after the lease is saved,
        // so the test polls until the formatted rent appears.
        waitFor { activity.findViewById<View>(R.id.tenancyList)?.let { texts(it).contains(rent) } == true }
    }
}
