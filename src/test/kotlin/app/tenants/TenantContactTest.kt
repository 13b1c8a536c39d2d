/*
 * Uses a Compose rule on AddTenantActivity to check that the form's contact button hands the typed
 * first name, last name and email to the system contact editor through an ACTION_INSERT intent,
 * and that no request reaches the Backend.
 */
package app.tenants

import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import android.widget.EditText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The add-tenant form's contact button: the tenant's details go to the system contact editor. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TenantContactTest {
    /**
     * Any request the screen made would be recorded by this Backend, and the test asserts none is.
     */
    private val backend = Backend()
    @get:Rule val compose = createAndroidComposeRule<AddTenantActivity>()

    @After fun close() = backend.close()

    @Test
    fun theContactButtonOpensTheContactEditorWithTheTenantsDetails() {
        // The classic EditText fields are filled on the main thread, where views must be changed.
        compose.runOnUiThread {
            compose.activity.findViewById<EditText>(R.id.tenantNameField)!!.setText("Ann")
            compose.activity.findViewById<EditText>(R.id.tenantLastNameField)!!.setText("Lee")
            compose.activity.findViewById<EditText>(R.id.tenantEmailField)!!.setText("ann@example.com")
        }
        // onNode requires exactly one node with a click action, so a second clickable node would
        // fail the test.
        compose.onNode(hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Waits until the click's work has run, so the started intent is there to read.
        compose.waitForIdle()
        val editor = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, editor.action)
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, editor.type)
        // Only the end of the name is checked, so any text placed before the first and last name
        // still passes.
        assertTrue(editor.getStringExtra(ContactsContract.Intents.Insert.NAME)!!.endsWith("Ann Lee"))
        assertEquals("ann@example.com", editor.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
        // Building the contact intent sends nothing to the backend.
        assertTrue(backend.server.received.isEmpty())
    }
}
