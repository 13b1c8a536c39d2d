/*
 * Drives LLSVerificationDocumentsActivity under Robolectric against a Backend whose tables record
 * what the server stored. Each test launches the screen and types the names and date with fill. It
 * then picks a document chip, answers the photo pickers through choosePhoto, and submits through
 * the confirmation dialog. Results are read from the stored IdentityVerificationRequest rows, the
 * latest dialog's title or message, toasts, and the activities the screen started. The order
 * matters: a photo can only be chosen once a document chip is selected, and Submit is only visible
 * once every required side has a photo.
 */
package verification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.MediaFileHelper
import app.tenants.Backend
import app.util.AppInfoHelper
import com.google.android.material.chip.Chip
import com.valsaria.landlordstudio.LLSVerificationDocumentsActivity
import com.valsaria.landlordstudio.LLSVerificationVideoActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import session.UserSession
import storage.PreferenceStore
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The legacy ID document screen (not started by the program): form, photos, POST /api/IdentityVerification/Requests, then the video step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLSVerificationDocumentsTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /**
     * setup() drives the activity through create, start and resume, so its views exist when the
     * test reads them.
     */
    private fun launch() = Robolectric.buildActivity(LLSVerificationDocumentsActivity::class.java).setup().get()

    private fun requests() = backend.table("IdentityVerificationRequest").all()

    /**
     * as? yields null when the latest dialog is not an AlertDialog, for example the date picker.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Returns null when there is no AlertDialog or it has no message view.
     */
    private fun message() = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun title() = dialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    /** Types the names and picks 2 May 1990 in the date picker. */
    private fun LLSVerificationDocumentsActivity.fill(first: String, last: String) {
        findViewById<EditText>(R.id.edtFirstName)!!.setText(first)
        findViewById<EditText>(R.id.edtLastName)!!.setText(last)
        findViewById<EditText>(R.id.edtDateOfBirth)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, so 4 is May.
        picker.updateDate(1990, 4, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Taps [button], picks "Choose from Gallery" and answers with a photo; waits until [shown] appears. */
    private fun LLSVerificationDocumentsActivity.choosePhoto(button: Int, shown: Int) {
        findViewById<Button>(button)!!.performClick()
        // Item 1 of the source dialog is the gallery; item 0 asks for the camera, as the last test
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val picked = shadowOf(this).nextStartedActivityForResult
        // The gallery pick uses request code 3, and the camera uses 2.
        assertEquals(3, picked.requestCode)
        // Writes a real 8×8 PNG so the activity has a decodable image. The name includes the
        // button id, so the front and back photos stay separate files.
        val file = File(cacheDir, "id$button.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(this).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The photo only counts as stored once its preview row becomes visible, so this polls for
        // that instead of asserting straight away.
        backend.await("the photo stored") { findViewById<View>(shown)!!.visibility == View.VISIBLE }
    }

    /** Submit, then Continue in the confirmation. */
    private fun LLSVerificationDocumentsActivity.submit() {
        findViewById<Button>(R.id.btnSubmit)!!.performClick()
        // Submit first shows this confirmation, and the request is only sent after its positive
        // button is pressed.
        assertEquals("We're almost there!", title())
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test fun uploadsAPassportThenOpensTheVideoStep() {
        val screen = launch()
        screen.fill("Ann", "Lee")
        screen.findViewById<Chip>(R.id.chkPassport)!!.performClick()
        screen.choosePhoto(R.id.btnChooseFrontOverlay, R.id.llChooseFront)
        // A passport needs only the front, so the back-photo row stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llFileBack)!!.visibility)
        screen.submit()

        backend.await("the request stored") { requests().isNotEmpty() }
        val sent = requests().single()
        assertEquals("Passport", sent.get("DocumentType").asString)
        assertEquals("Ann" to "Lee", sent.get("FirstName").asString to sent.get("LastName").asString)
        val dateOfBirth = screen.findViewById<EditText>(R.id.edtDateOfBirth)!!.text.toString()
        // The date is compared as the field's own text, whatever its format, and that exact string
        // must reach the server.
        assertTrue(dateOfBirth, dateOfBirth.contains("1990"))
        assertEquals(dateOfBirth, sent.get("DateOfBirth").asString)
        assertEquals(screen.clientReference, sent.get("ClientReference").asString)
        assertFalse(sent.get("HasDocumentBack").asBoolean)

        backend.await("the confirmation") { ShadowToast.getTextOfLatestToast() == "Great! Document Uploaded" }
        // Advancing the main looper by two seconds lets the screen's delayed step run before the
        // started activities are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Drains the started activities, including the earlier gallery intent, until the video
        // activity. first throws if none of them is the video activity.
        val video = generateSequence { shadowOf(screen).nextStartedActivity }
            .first { it.component?.className == LLSVerificationVideoActivity::class.java.name }
        assertEquals("Ann Lee", video.getStringExtra("contactName"))
        assertEquals(screen.clientReference, video.getStringExtra("uuid"))
        assertEquals("Pending", UserSession.getInstance().verificationStatus)
        assertTrue(screen.isFinishing)
    }

    @Test fun aLicenceNeedsItsBackBeforeItCanBeSent() {
        val screen = launch()
        screen.fill("Ann", "Lee")
        screen.findViewById<Chip>(R.id.chkLicence)!!.performClick()
        screen.choosePhoto(R.id.btnChooseFrontOverlay, R.id.llChooseFront)
        // For a licence, the back row appears and Submit stays hidden until the back photo is
        // chosen too.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llFileBack)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnSubmit)!!.visibility)
        screen.choosePhoto(R.id.btnChooseBackOverlay, R.id.llChooseBack)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnSubmit)!!.visibility)
        screen.submit()
        backend.await("the request stored") { requests().isNotEmpty() }
        assertEquals("License", requests().single().get("DocumentType").asString)
        assertTrue(requests().single().get("HasDocumentBack").asBoolean)
    }

    @Test fun aMissingNameIsAskedForAndNothingIsSent() {
        val screen = launch()
        // A name of only a space counts as missing.
        screen.fill(" ", "Lee")
        screen.findViewById<Chip>(R.id.chkPassport)!!.performClick()
        screen.choosePhoto(R.id.btnChooseFrontOverlay, R.id.llChooseFront)
        screen.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        assertEquals("Please enter your first name", message())
        // Waits a second so that any request already sent would have been stored, then checks that
        // none was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, requests().size)
    }

    @Test fun anUnreachableServerOffersRetryWhichSends() {
        // Starts a server and closes it at once, so its URL refuses connections.
        val dead = StubServer.start().apply { close() }.baseUrl()
        // The screen reads its base URL from manifest meta-data, the same key pointAppAt sets.
        context.applicationInfo.metaData.putString(AppInfoHelper.BASE_URL_KEY, dead)
        val screen = launch()
        screen.fill("Ann", "Lee")
        screen.findViewById<Chip>(R.id.chkPassport)!!.performClick()
        screen.choosePhoto(R.id.btnChooseFrontOverlay, R.id.llChooseFront)
        screen.submit()
        backend.await("the connection error") { title() == "Connection Error" }
        assertTrue(requests().isEmpty())

        // The working URL is restored before Retry, so the retry reaches the backend.
        context.applicationInfo.metaData.putString(AppInfoHelper.BASE_URL_KEY, backend.server.baseUrl())
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.await("the request stored") { requests().isNotEmpty() }
        backend.await("the confirmation") { ShadowToast.getTextOfLatestToast() == "Great! Document Uploaded" }
    }

    @Test fun anExpiredSessionIsAskedToSignInAgain() {
        val screen = launch()
        screen.fill("Ann", "Lee")
        screen.findViewById<Chip>(R.id.chkPassport)!!.performClick()
        screen.choosePhoto(R.id.btnChooseFrontOverlay, R.id.llChooseFront)
        // Swapping the stored access token before submitting leads to the sign-in prompt instead
        // of a stored request.
        PreferenceStore.put("access_token", "expired")
        screen.submit()
        backend.await("the sign-in prompt") { message()?.startsWith("There was an unexpected error, please login") == true }
        assertTrue(requests().isEmpty())
        // The screen stays open so the user can act on the prompt.
        assertFalse(screen.isFinishing)
    }

    @Test fun theCameraOpensOnceItsPermissionIsGranted() {
        val screen = launch()
        screen.findViewById<Chip>(R.id.chkPassport)!!.performClick()
        screen.findViewById<Button>(R.id.btnChooseFrontOverlay)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Choosing the camera while CAMERA is not granted starts nothing yet.
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        // The permission callback is called directly, and a denial shows the permissions message.
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("We require permissions on your device in order to continue.", message())

        // Grants the permission in the shadow first, so any permission check the activity makes
        // during the callback also passes.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE to 2, camera.intent.action to camera.requestCode)
        // The capture intent asks the camera to write to MediaFileHelper.pendingImageUri.
        assertEquals(MediaFileHelper.pendingImageUri, camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
    }
}
