/*
 * Opens the expense email preview from a draft passed as JSON in the responseObject extra, then
 * checks how the draft becomes editable text and back again. Sending stores a message in the
 * backend's ExpensePaymentMessage table and shows a queue confirmation. An invalid recipient is
 * refused with a dialog before any request is made.
 */
package app.payments

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.tenants.Backend
import com.valsaria.landlordstudio.PreviewExpenseEmailActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An expense payment's email: previewed from the server's message, edited and queued (POST /api/Template/ExpensePaymentMessages). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewExpenseEmailTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /**
     * Two recipients and an HTML body with one brace placeholder; both tests start from this
     * draft.
     */
    private fun open() = ActivityScenario.launch<PreviewExpenseEmailActivity>(Intent(context, PreviewExpenseEmailActivity::class.java).putExtra("responseObject",
        """{"ExpensePaymentId":"5","Subject":"Expense paid","Body":"<p>Hello {TenantFirstName}</p><br/>Thanks","Recipients":[{"Address":"ann@example.com"},{"Address":"bob@example.com"}]}"""))

    @Test fun queuesTheEditedEmail() {
        val scenario = open()
        scenario.onActivity {
            // Recipients are joined with a comma and a space.
            assertEquals("ann@example.com, bob@example.com", it.findViewById<EditText>(R.id.emailPreviewInputRecipients)!!.text.toString())
            // The p wrapper is dropped, and the br tag becomes a line break.
            assertEquals("Hello {TenantFirstName}\nThanks", it.findViewById<EditText>(R.id.emailPreviewInputBody)!!.text.toString())
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.tenantHintLayout)!!.visibility)
            it.findViewById<EditText>(R.id.emailPreviewInputSubject)!!.setText("Your expense was paid")
            it.findViewById<View>(R.id.emailPreviewBtnSend)!!.performClick()
        }
        backend.await("the message queued") { backend.table("ExpensePaymentMessage").all().isNotEmpty() }
        val sent = backend.table("ExpensePaymentMessage").all().single()
        assertEquals("5", sent.get("ExpensePaymentId").asString)
        assertEquals("Your expense was paid", sent.get("Subject").asString)
        // On the way back the line break becomes a br tag again, but the p wrapper is not
        // restored.
        assertEquals("Hello {TenantFirstName}<br/>Thanks", sent.get("Body").asString)
        backend.await("the confirmation") {
            // Idling the main looper on each poll lets posted work run, so the confirmation dialog
            // can appear.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                "Your email has been added to our queue and will be sent shortly."
        }
    }

    @Test fun refusesAnInvalidRecipient() {
        open().onActivity {
            it.findViewById<EditText>(R.id.emailPreviewInputRecipients)!!.setText("ann@example.com, bob")
            it.findViewById<View>(R.id.emailPreviewBtnSend)!!.performClick()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The list is split at commas without trimming, so the rejected entry keeps its leading
        // space.
        assertEquals(" bob - is not a valid email", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(backend.server.received.none { it.toString().contains("ExpensePaymentMessages") })
    }
}
