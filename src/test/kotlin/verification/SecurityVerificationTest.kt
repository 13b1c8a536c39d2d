/*
 * Runs the security verification under MyApplication, so the app's Koin graph is started. The
 * first test goes from the status card in LLSVerificationActivity into SvActivity's Compose form,
 * fills it in, and submits. It then checks the identity rows and customer rows stored by Backend
 * and the intent that starts the video step. Compose nodes are found through an empty compose
 * rule, because ActivityScenario launches the activities itself. The remaining tests take
 * IdentityVerificationViewModel from Koin through filledForm and change one field at a time to
 * check each validation rule without the UI.
 */
package verification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.listing.IdType
import app.onboarding.IdentityVerificationViewModel
import app.tenants.Backend
import com.valsaria.landlordstudio.LLSVerificationActivity
import com.valsaria.landlordstudio.LLSVerificationVideoActivity
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.UserSession
import storage.PreferenceStore
import java.io.File

/** The security verification: status card -> SvActivity -> the stand-in -> the video step. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class SecurityVerificationTest {
    /**
     * An empty rule launches no activity of its own. It finds the Compose content of the
     * activities that ActivityScenario starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: Backend
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    fun start() {
        backend = Backend()
        // Stores the backend account's email as the signed-in user, so the video intent is
        // expected to carry that email.
        PreferenceStore.put("loggedInEmail", backend.account.email)
    }

    @After
    fun stop() {
        // MyApplication starts Koin for each test's application, and Koin refuses to start again
        // while already started, so it is stopped after every test.
        stopKoin()
        backend.close()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls the semantics tree for up to thirty seconds until some node shows the text.
     */
    private fun waitForText(text: String) = compose.waitUntil(30_000) { shows(text) }
    /** Clicks the first node showing [text], scrolled into view unless it is in a dialog. */
    private fun tap(text: String, inDialog: Boolean = false) {
        val node = compose.onAllNodesWithText(text).onFirst()
        // performScrollTo fails for a node with no scrollable ancestor, which is the case inside
        // dialogs.
        if (!inDialog) node.performScrollTo()
        node.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Date and list fields open their picker from a box laid over the field: the first one from [label] down. */
    private fun openPicker(label: String) {
        // Takes the label's vertical position after scrolling it into view, so the overlay
        // positions below are compared in the same layout.
        val below = compose.onNodeWithText(label).performScrollTo().fetchSemanticsNode().positionInRoot.y
        // Overlay boxes are clickable nodes with neither text nor editable text.
        val overlays = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
            and SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText))
        val nodes = overlays.fetchSemanticsNodes()
        // Picks the overlay nearest at or below the label, with one pixel of tolerance for
        // rounding. minBy throws if none is found.
        val first = nodes.indices.filter { nodes[it].positionInRoot.y >= below - 1 }.minBy { nodes[it].positionInRoot.y }
        overlays[first].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun pickFromGallery(slot: String, scenario: ActivityScenario<SvActivity>) {
        // Opens the image source dialog for the slot, and its gallery item then starts the pick.
        tap(slot)
        waitForText("Choose from Gallery")
        tap("Choose from Gallery", inDialog = true)
        scenario.onActivity { activity ->
            val picked = shadowOf(activity).nextStartedActivityForResult
            // A 64-byte file is enough to return as the picked content URI.
            val file = File(app.cacheDir, "$slot.jpg").apply { writeBytes(ByteArray(64)) }
            shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun verifyOnTheStatusCardLeadsThroughTheFormToTheVideoStep() {
        val verify = ActivityScenario.launch(LLSVerificationActivity::class.java)
        lateinit var started: Intent
        verify.onActivity {
            // The status card's more button starts SvActivity. Its intent is captured and launched
            // through ActivityScenario, so the compose rule can reach it.
            it.findViewById<Button>(R.id.moreButton)!!.performClick()
            started = shadowOf(it).nextStartedActivity
        }
        assertEquals(SvActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<SvActivity>(started).use { scenario ->
            lateinit var sv: SvActivity
            scenario.onActivity { sv = it }
            waitForText("Personal account")
            tap("Personal account")
            tap("Continue")
            waitForText("Tell us about yourself")
            compose.onNodeWithText("Enter first name").performTextInput("Ann")
            compose.onNodeWithText("Enter last name").performTextInput("Lee")
            // OK confirms the date picker's preset date.
            openPicker("DOB")
            waitForText("OK")
            tap("OK", inDialog = true)
            // The SSN field is found by its placeholder; the last four digits, 6789, are expected
            // on the stored customer row.
            compose.onNodeWithText("123-45-6789").performScrollTo().performTextInput("123456789")
            tap("Enter address manually")
            waitForText("Enter Address Line 1")
            compose.onNodeWithText("Enter Address Line 1").performScrollTo().performTextInput("1 Main St")
            compose.onNodeWithText("Enter city").performScrollTo().performTextInput("Austin")
            compose.onNodeWithText("Enter ZIP code").performScrollTo().performTextInput("73301")
            openPicker("State")
            waitForText("Alabama")
            tap("Alabama", inDialog = true)
            tap("Select", inDialog = true)
            // Choosing a licence adds a back image slot, which is why the test waits for it before
            // picking photos.
            tap(IdType.DRIVERS_LICENCE.title)
            waitForText("Back image")
            pickFromGallery("Front image", scenario)
            pickFromGallery("Back image", scenario)
            tap("Submit")
            waitForText("Disclaimer")
            tap("Continue", inDialog = true)

            // Submitting stores both an identity row and a customer row, and the test waits for
            // both.
            backend.await("the ID photos and the customer") {
                backend.table("IdentityVerification").all().isNotEmpty() && backend.table("DwollaCustomer").all().isNotEmpty()
            }
            val upload = backend.table("IdentityVerification").all().single()
            assertEquals("License", upload.get("DocumentType").asString)
            assertEquals("6789", backend.table("DwollaCustomer").all().single().get("SsnLast4").asString)
            // The gallery pickers were started before; the video step is the one named by class.
            var video: Intent? = null
            backend.await("the video step") {
                // The gallery pick intents carry no component, so the first intent with a
                // component is the video step.
                video = generateSequence { shadowOf(sv).nextStartedActivity }.firstOrNull { it.component != null }
                video != null
            }
            assertTrue(sv.isFinishing)
            assertEquals(LLSVerificationVideoActivity::class.java.name, video!!.component!!.className)
            assertEquals("Ann Lee", video!!.getStringExtra("contactName"))
            assertEquals(backend.account.email, video!!.getStringExtra("contactEmail"))
            assertEquals(upload.get("ClientReference").asString, video!!.getStringExtra("uuid"))
            assertEquals("Pending", UserSession.getInstance().verificationStatus)
        }
        // Back on the status card, the submitted verification is pending.
        ActivityScenario.launch(LLSVerificationActivity::class.java).onActivity {
            assertEquals("PENDING", it.findViewById<TextView>(R.id.tagChip)!!.text.toString())
            assertEquals(View.GONE, it.findViewById<View>(R.id.bottomRow)!!.visibility)
        }
    }

    @Test
    fun aRejectedVerificationShowsTheRejectedCardWithItsVerifyButton() {
        // Sets the parsed account to Rejected before launch, so the card is built from that
        // status.
        AccountJsonParser.getAccount().status = "Rejected"
        ActivityScenario.launch(LLSVerificationActivity::class.java).onActivity {
            assertEquals("REJECTED", it.findViewById<TextView>(R.id.tagChip)!!.text.toString())
            assertEquals("Your ID verification has been rejected.", it.findViewById<TextView>(R.id.titleText)!!.text.toString())
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.bottomRow)!!.visibility)
        }
    }

    /** A form that passes every rule: passport, front photo, names, date of birth, SSN, US address. */
    private fun filledForm(): IdentityVerificationViewModel =
        GlobalContext.get().get<IdentityVerificationViewModel> { parametersOf(SavedStateHandle()) }.apply {
            onFirstNameChanged("Ann")
            onLastNameChanged("Lee")
            onDobSelected(0L)
            onSsnChanged("123456789")
            updateAddress { it.copy(addressLine1 = "1 Main St", city = "Austin", stateOrProvince = "Texas", zipOrPostcode = "73301") }
            onIdTypeSelected(IdType.PASSPORT)
            onFrontImageSelected(byteArrayOf(1))
            assertTrue(isFirstPageValid)
        }

    @Test
    fun aLicenceOrStateIdNeedsTheBackPhotoAPassportDoesNot() {
        val form = filledForm()
        // Switching from a passport to a licence makes the form invalid until a back image is
        // given.
        form.onIdTypeSelected(IdType.DRIVERS_LICENCE)
        assertFalse(form.isFirstPageValid)
        form.onBackImageSelected(byteArrayOf(2))
        assertTrue(form.isFirstPageValid)
    }

    @Test
    fun theSsnKeepsOnlyDigitsAndRefusesNumbersNeverIssued() {
        val form = filledForm()
        // Input containing a letter is refused, so SSN keeps its previous value 123456789.
        form.onSsnChanged("12345678a")
        assertEquals("123456789", form.SSN)
        // A number starting with 666 passes the digit filter but is marked invalid, which also
        // fails the page.
        form.onSsnChanged("666123456")
        assertFalse(form.SSNValid)
        assertFalse(form.isFirstPageValid)
    }

    @Test
    fun aNameWithSpecialCharactersFailsTheForm() {
        val form = filledForm()
        // One punctuation mark in the first name is enough to make the page invalid.
        form.onFirstNameChanged("Ann!")
        assertFalse(form.isFirstPageValid)
    }

    @Test
    fun aPoBoxAddressIsRefusedBeforeAnythingIsSent() {
        val form = filledForm()
        // With the address line set to "PO Box", submitVerification sets the address message, and
        // the server's received list stays empty.
        form.updateAddress { it.copy(addressLine1 = "PO Box") }
        form.submitVerification()
        assertEquals("Address cannot be a PO Box.", form.addressValidationMessage)
        assertTrue(backend.server.received.isEmpty())
    }
}
