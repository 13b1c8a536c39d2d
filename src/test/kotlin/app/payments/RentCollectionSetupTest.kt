/*
 * Covers the screens that set up online rent collection, one test per flow: beneficial owners
 * listing and certification, adding an owner, manual bank entry, ID document upload and camera
 * capture, and linking a bank account to a lease. Each test seeds backend tables, launches the
 * activity with ActivityScenario, and waits on backend tables or view state. Waits that read views
 * also idle the main looper, so UI work posted by network callbacks runs between checks.
 * Activities started by a screen are not run by Robolectric; the tests read the recorded intent
 * and, where needed, launch it or feed back its result themselves. A second class in the file
 * covers the identity form's SSN check.
 */
package app.payments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.core.content.FileProvider
import app.landlord.ui.MediaFileHelper
import app.landlord.ui.AchAccountView
import app.landlord.ui.LandlordApp
import app.landlord.ui.VerificationView
import app.model.Listing
import app.model.Tenancy
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.ACHConnectBankActivity
import com.valsaria.landlordstudio.BeneficialOwnersActivity
import com.valsaria.landlordstudio.DwollaDocumentsActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Online rent collection setup against the stand-in: beneficial owners, ID document, the lease's bank account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RentCollectionSetupTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /**
     * Runs the main-thread tasks queued so far; without it, views updated from posted callbacks
     * never change while a wait is polling.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * The address needs every field present, so each one gets a placeholder value.
     */
    private fun owner(first: String, status: String) = backend.table("BeneficialOwner").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        addProperty("FirstName", first)
        addProperty("LastName", "Lee")
        addProperty("VerificationStatus", status)
        add("Address", JsonObject().apply {
            listOf("AddressLine1", "AddressLine2", "City", "State", "PostalCode", "Country").forEach { addProperty(it, "x") }
        })
    })

    @Test fun listsTheOwnersAndCertifies() {
        owner("Ann", "Verified")
        // A "Retry" status is expected to be shown on the row's chip as "Unverified".
        owner("Bob", "Retry")
        val scenario = ActivityScenario.launchActivityForResult<BeneficialOwnersActivity>(Intent(context, BeneficialOwnersActivity::class.java))
        lateinit var screen: Activity
        scenario.onActivity { screen = it }
        // Views are read inside onActivity so they are touched on the main thread; only
        // VerificationView children count as owner rows.
        fun rows() = buildList<VerificationView> {
            scenario.onActivity { a ->
                val list = a.findViewById<LinearLayout>(R.id.beneficial_owners_list)!!
                (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<VerificationView>().forEach { add(it) }
            }
        }
        backend.await("the owners listed") { idle(); rows().size == 2 }
        assertEquals(listOf("Ann" to "Verified", "Bob" to "Unverified"), rows().map { it.bnd.titleText.text.toString() to it.bnd.chip.text.toString() })

        // Certification is submitted directly through the activity's method rather than by a
        // click.
        scenario.onActivity { it.submitCertification() }
        backend.await("the certification") { backend.table("Certification").all().isNotEmpty() }
        backend.await("the screen closed") { idle(); screen.isFinishing }
        // The screen ends with RESULT_OK once the certification is stored and the screen finishes.
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test fun addsAnOwnerThroughTheListsAddTile() {
        val scenario = ActivityScenario.launch<BeneficialOwnersActivity>(Intent(context, BeneficialOwnersActivity::class.java))
        fun children() = buildList<android.view.View> {
            scenario.onActivity { a -> a.findViewById<LinearLayout>(R.id.beneficial_owners_list)!!.let { l -> (0 until l.childCount).forEach { add(l.getChildAt(it)) } } }
        }
        // The add tile is the InflatedLayout child of the list; the test waits until it has been
        // added.
        backend.await("the add tile") { idle(); children().any { it is app.landlord.ui.InflatedLayout } }
        scenario.onActivity { (children().first { it is app.landlord.ui.InflatedLayout } as app.landlord.ui.InflatedLayout).bnd.container.performClick() }
        lateinit var form: Intent
        // The click only records the form's intent, so the test reads it here in order to launch
        // the form itself.
        scenario.onActivity { form = shadowOf(it).nextStartedActivityForResult.intent }
        assertEquals(com.valsaria.landlordstudio.AddBeneficialOwnerActivity::class.java.name, form.component!!.className)
        // The form is launched as its own scenario with the recorded intent and filled field by
        // field.
        val added = ActivityScenario.launchActivityForResult<com.valsaria.landlordstudio.AddBeneficialOwnerActivity>(form)
        added.onActivity { a ->
            fun text(id: Int, value: String) = a.findViewById<TextView>(id)!!.setText(value)
            text(R.id.bo_first_name, "Cy"); text(R.id.bo_last_name, "Lee"); text(R.id.bo_date_of_birth, "01/01/1980")
            text(R.id.bo_ssn, "123456789"); text(R.id.bo_address_line1, "1 Main St"); text(R.id.bo_city, "Austin"); text(R.id.bo_postal_code, "73301")
            a.findViewById<Button>(R.id.bo_submit)!!.performClick()
        }
        backend.await("the owner stored") { backend.table("BeneficialOwner").all().isNotEmpty() }
        // The stored owner comes back as "Verified" and is expected to be the only row.
        assertEquals("Verified", backend.table("BeneficialOwner").all().single().get("VerificationStatus").asString)
        // Two seconds of main-looper time run delayed work, after which the form is expected to
        // have finished with RESULT_OK.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Activity.RESULT_OK, added.result.resultCode)
        // Hands the form's result back to the list screen, which then reloads and shows the new
        // owner as its only row.
        scenario.onActivity { shadowOf(it).receiveResult(form, Activity.RESULT_OK, Intent()) }
        backend.await("the owner listed") { idle(); children().filterIsInstance<VerificationView>().size == 1 }
    }

    @Test fun addManuallyOpensTheBankFormForTheSameProperty() {
        // The screen looks up property "7" among the app's properties, so a listing with that id
        // and a tenancy is added first.
        LandlordApp.dataStore.propertyList.add(Listing().apply { externalId = "7"; tenancy = Tenancy() })
        val scenario = ActivityScenario.launch<ACHConnectBankActivity>(Intent(context, ACHConnectBankActivity::class.java).putExtra("propertyID", "7"))
        scenario.onActivity { a ->
            a.findViewById<Button>(R.id.ach_add_manual_button)!!.performClick()
            val form = shadowOf(a).nextStartedActivityForResult.intent
            assertEquals(com.valsaria.landlordstudio.ACHManualAddActivity::class.java.name, form.component!!.className)
            // The property id is passed through to the manual form unchanged.
            assertEquals("7", form.getStringExtra("propertyID"))
        }
    }

    @Test fun uploadsTheChosenIdDocument() {
        val scenario = ActivityScenario.launchActivityForResult<DwollaDocumentsActivity>(Intent(context, DwollaDocumentsActivity::class.java))
        scenario.onActivity { a ->
            a.findViewById<RadioButton>(R.id.dd_license)!!.isChecked = true
            // Sets the private image bytes by reflection, so upload can run without picking an
            // image.
            val bytes = DwollaDocumentsActivity::class.java.getDeclaredField("imageBytes").apply { isAccessible = true }
            bytes.set(a, byteArrayOf(1, 2, 3))
            a.findViewById<Button>(R.id.dd_upload)!!.performClick()
        }
        backend.await("the document stored") { backend.table("CustomerDocument").all().isNotEmpty() }
        // Checking dd_license makes the stored document's type "License".
        assertEquals("License", backend.table("CustomerDocument").all().single().get("DocumentType").asString)
        backend.await("the confirmation") { idle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Great! Document Uploaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Lets delayed work run, after which the screen is expected to have finished with
        // RESULT_OK.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test fun aPhotoTakenWithTheCameraIsShownForUpload() {
        // With the camera permission already granted, choosing the camera goes straight to the
        // camera intent.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // FileProvider keeps each authority's folders for the process; each test has its own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val scenario = ActivityScenario.launch<DwollaDocumentsActivity>(Intent(context, DwollaDocumentsActivity::class.java))
        lateinit var screen: Activity
        scenario.onActivity { a ->
            screen = a
            a.findViewById<RadioButton>(R.id.dd_license)!!.isChecked = true
            a.findViewById<Button>(R.id.dd_select_image_button)!!.performClick()
            // Item 0 of the picker dialog is expected to start the camera, with request code 2.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            val camera = shadowOf(a).nextStartedActivityForResult
            assertEquals(2, camera.requestCode)
            // The camera app saves the photo where it is told and returns no data; here the photo is a plain file.
            MediaFileHelper.pendingImageUri = Uri.fromFile(File(a.cacheDir, "photo.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) })
            // A null data intent matches a camera result, so the screen has to take the photo from
            // the pending Uri.
            shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null)
        }
        // The upload button becomes visible once the photo is loaded.
        backend.await("the photo shown") { screen.findViewById<View>(R.id.dd_upload)!!.visibility == View.VISIBLE }
    }

    @Test fun linksAnAccountToTheLeaseAndInvitesItsTenants() {
        // The lease's Id links it to the property's tenancy and to the tenant profile below.
        val lease = backend.table("Lease").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        backend.table("AchAccount").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId)
            addProperty("BankName", "First Bank"); addProperty("AccountName", "Rent"); addProperty("AccountMask", "6789"); addProperty("AccountType", "checking")
        })
        // A tenant profile linked to the lease, so the lease has a tenant to invite.
        backend.table("ClientProfile").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("EmailAddress", "tenant@example.com")
            add("LeaseIds", com.google.gson.JsonArray().apply { add(lease.get("Id").asString) })
        })
        // Property "7" carries the lease id in its tenancy; the screen is opened with the same
        // property id.
        LandlordApp.dataStore.propertyList.add(Listing().apply {
            externalId = "7"
            tenancy = Tenancy().apply { leaseId = lease.get("Id").asString }
        })
        val scenario = ActivityScenario.launchActivityForResult<ACHConnectBankActivity>(
            Intent(context, ACHConnectBankActivity::class.java).putExtra("propertyID", "7"))
        lateinit var screen: Activity
        scenario.onActivity { screen = it }
        fun rows() = buildList<AchAccountView> {
            scenario.onActivity { a ->
                val list = a.findViewById<LinearLayout>(R.id.ach_accounts_list)!!
                (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<AchAccountView>().forEach { add(it) }
            }
        }
        // The single AchAccount row is expected to appear as one AchAccountView.
        backend.await("the accounts listed") { idle(); rows().size == 1 }
        val row = rows().single()
        assertEquals("First Bank", row.bnd.bankView.text.toString())
        // Selecting the account is expected to set PaymentAccountId on the lease.
        scenario.onActivity { row.bnd.selectButton.performClick() }
        backend.await("the lease linked") { backend.table("Lease").get(lease.get("Id").asString).has("PaymentAccountId") }
        // The answer's toast stays 1 s before the tenants are invited: the clock runs on while waiting.
        start.waitFor { backend.table("TenantInvitation").all().isNotEmpty() }
        backend.await("the screen closed") { idle(); screen.isFinishing }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The latest toast is read after the screen has closed.
        assertEquals("Great! You are all set up.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}

/** The landlord's identity for online rent collection (DwollaVerificationActivity; a verification sent from the launcher: RentCollectionEntryTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DwollaVerificationTest {
    /**
     * One backend per test instance, closed after each test.
     */
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /**
     * Fills every field with fixed values except noteInput, which gets the ssn argument, picks
     * spinner position 3, ticks the agreement box and submits.
     */
    private fun com.valsaria.landlordstudio.DwollaVerificationActivity.fill(ssn: String) {
        fun text(id: Int, value: String) = findViewById<android.widget.EditText>(id)!!.setText(value)
        text(R.id.descriptionInput, "Ann"); text(R.id.quantityInput, "Lee"); text(R.id.commentInput, "01/01/1985")
        text(R.id.noteInput, ssn); text(R.id.nameInput, "1 Main St"); text(R.id.timeInput, "Austin")
        findViewById<android.widget.Spinner>(R.id.typeSpinner)!!.setSelection(3)
        text(R.id.referenceInput, "73301"); text(R.id.weightInput, "5125550100")
        findViewById<android.widget.CheckBox>(R.id.agreeCheckBox)!!.isChecked = true
        findViewById<Button>(R.id.submitButton)!!.performClick()
    }

    /**
     * Gives the message of the latest dialog, or null when it is not an AppCompat AlertDialog or
     * has no message view.
     */
    private fun message() = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test fun refusesAShortSsnWithoutSending() {
        val scenario = ActivityScenario.launch<com.valsaria.landlordstudio.DwollaVerificationActivity>(
            Intent(context, com.valsaria.landlordstudio.DwollaVerificationActivity::class.java))
        // "67" has two digits, short of the four asked for.
        scenario.onActivity { it.fill("67") }
        assertEquals("Please enter the last 4 digits of your SSN", message())
        // No AchCustomer row shows that nothing was sent to the backend.
        assertEquals(0, backend.table("AchCustomer").all().size)
    }
}
