/*
 * Checks that an image picked from the gallery in ui.form.ImageSelectionDialog reaches a
 * document's callbacks. PickerScreen declares one DocumentUpload whose two callbacks store the
 * bytes and a preview in its own fields, and its Content shows the dialog for that same document
 * id. The test taps the gallery option, answers the recorded pick request with a small file from
 * the cache directory, and checks that both fields were filled.
 */
package app.documents

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.BaseViewModel
import app.landlord.ui.DocumentPickerActivity
import app.listing.DocumentUpload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A screen on the document picker: "Choose from Gallery" in ui.form.ImageSelectionDialog hands the picked image to the document. */
class PickerScreen : DocumentPickerActivity() {
    var bytes: ByteArray? = null
    var preview: ImageBitmap? = null
    /**
     * Lazy, so application is read on first use, after the activity is attached, rather than while
     * the activity is being constructed.
     */
    private val model by lazy { BaseViewModel(application, state = SavedStateHandle()) }

    /**
     * The id here matches the documentId that Content passes to the dialog; the test expects the
     * picked image to land in these two callbacks, filling bytes and preview.
     */
    override val documents = listOf(DocumentUpload("front", { bytes = it }, { preview = it }))

    override fun getViewModel(): BaseViewModel = model

    @Composable
    override fun Content() = ui.form.ImageSelectionDialog(title = "Front image", showDialog = true, closeDialog = {}, documentId = "front")
}

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DocumentPickerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPictureFromTheGalleryReachesTheDocument() {
        val controller = Robolectric.buildActivity(PickerScreen::class.java)
        // The theme is set on the activity before setup runs onCreate, so the screen is created
        // under an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val screen = controller.setup().get()
        // The dialog's heading is expected to be "Upload " followed by the title given in Content.
        compose.onNodeWithText("Upload Front image").assertExists()
        compose.onNodeWithText("Choose from Gallery").performClick()
        // Robolectric records the pick request instead of launching a gallery; its intent is
        // reused below to send the result back to the screen.
        val picked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picked.intent.action)
        val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "front.png").apply { writeBytes(ByteArray(64)) }
        shadowOf(screen).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Runs main-thread work queued while handling the result, so the callbacks have fired
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.preview)
        assertTrue(screen.bytes!!.isNotEmpty())
    }
}
