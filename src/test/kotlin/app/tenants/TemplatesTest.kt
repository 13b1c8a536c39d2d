/*
 * Tests the email and SMS template screens and the email preview against a Backend: adding,
 * refusing a duplicate name, editing, deleting, and previewing then sending. Templates are seeded
 * as rows in the Template (email) or TemplateSMS table. loadTemplates then passes those rows
 * through AccountJsonParser, so the account model holds them before a screen launches. Each test
 * drives one screen and waits on the backend for the asynchronous save, delete or send. It then
 * checks three things: the requests recorded, the table rows, and the account model. The preview
 * test posts to the preview endpoint itself and launches PreviewActivity with the response.
 */
package app.tenants

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddEmailTemplateActivity
import com.valsaria.landlordstudio.AddSMSTemplateActivity
import com.valsaria.landlordstudio.EmailTemplateActivity
import com.valsaria.landlordstudio.PreviewActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SMSTemplateActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplatesTest {
    /**
     * A new Backend for each test instance, closed after every test.
     */
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /**
     * kind is the table name, "Template" for email or "TemplateSMS" for SMS. Every row gets Type
     * "999", and subject defaults to "Rent".
     */
    private fun template(kind: String, name: String, body: String, subject: String = "Rent") = backend.table(kind).insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        addProperty("Type", "999"); addProperty("Name", name); addProperty("Subject", subject)
        addProperty("Body", body); addProperty("CanDelete", "1")
    })

    /** The account's templates as the app loads them: the stand-in's lists through the parser. */
    private fun loadTemplates() {
        // Rows are serialised with Gson and re-read as an org.json JSONArray, the type the parser
        // takes. This must run before a screen launches, because the screens read templates from
        // the account model.
        AccountJsonParser.parseEmailTemplates(JSONArray(com.google.gson.Gson().toJson(backend.table("Template").all())))
        AccountJsonParser.parseSmsTemplates(JSONArray(com.google.gson.Gson().toJson(backend.table("TemplateSMS").all())))
    }

    @Test
    fun addsAnEmailTemplate() {
        // Launched for a result, so the result code the screen sets when it finishes can be
        // checked.
        ActivityScenario.launchActivityForResult<AddEmailTemplateActivity>(Intent(context, AddEmailTemplateActivity::class.java)).use { scenario ->
            lateinit var screen: AddEmailTemplateActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.addEmailTemplateName)!!.setText("Rent reminder")
                it.findViewById<EditText>(R.id.addemailTemplateSubject)!!.setText("Rent due")
                // The body holds a newline, which the save is expected to turn into <br/>.
                it.findViewById<EditText>(R.id.addemailtemplateBody)!!.setText("Hello\nRent is due")
                it.findViewById<Button>(R.id.addEmailTemplateSaveButton)!!.performClick()
            }
            // Saving is asynchronous. The screen finishing is the signal that the save has
            // completed.
            backend.await("the template to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val saved = backend.table("Template").all().single()
        assertEquals("Rent reminder", saved.get("Name").asString)
        // The newline became <br/>, so "Hello\nRent is due" is stored as "Hello<br/>Rent is due".
        assertEquals("Hello<br/>Rent is due", saved.get("Body").asString)
        // No type was entered, yet the stored row has Type "999".
        assertEquals("999", saved.get("Type").asString)
        // The saved template also lands in the account's contacts list, whose mimeType holds the
        // new row's Id.
        assertEquals(saved.get("Id").asString, AccountJsonParser.getAccount().contacts.single().mimeType)
    }

    @Test
    fun aSecondTemplateWithTheSameNameIsRefused() {
        template("Template", "Rent reminder", "x")
        loadTemplates()
        ActivityScenario.launch<AddEmailTemplateActivity>(Intent(context, AddEmailTemplateActivity::class.java)).use { scenario ->
            scenario.onActivity {
                // This differs from the seeded name only in case, so the duplicate check must
                // ignore case to refuse it.
                it.findViewById<EditText>(R.id.addEmailTemplateName)!!.setText("RENT REMINDER")
                it.findViewById<EditText>(R.id.addemailTemplateSubject)!!.setText("s")
                it.findViewById<EditText>(R.id.addemailtemplateBody)!!.setText("b")
                it.findViewById<Button>(R.id.addEmailTemplateSaveButton)!!.performClick()
            }
        }
        // The refusal happens before any request is sent: none is recorded for /api/Template, and
        // the table still holds the one seeded row.
        assertTrue(backend.server.requests("/api/Template").isEmpty())
        assertEquals(1, backend.table("Template").all().size)
    }

    @Test
    fun editsAnSmsTemplate() {
        val row = template("TemplateSMS", "Arrears", "Please pay")
        loadTemplates()
        // Tapping the template in the SMS template list opens it for editing.
        lateinit var intent: Intent
        ActivityScenario.launch<SMSTemplateActivity>(Intent(context, SMSTemplateActivity::class.java)).use { scenario ->
            scenario.onActivity {
                val list = it.findViewById<ListView>(R.id.listView)!!
                // The row view is built from the adapter and passed in as the clicked view for
                // position 0, the only template.
                list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
                // The intent is read while the activity is still live, so it can be relaunched
                // after this scenario closes.
                intent = org.robolectric.Shadows.shadowOf(it).nextStartedActivity
            }
        }
        assertEquals(AddSMSTemplateActivity::class.java.name, intent.component!!.className)
        // Relaunching the captured intent gives the edit screen whatever extras the list put in
        // it.
        ActivityScenario.launch<AddSMSTemplateActivity>(intent).use { scenario ->
            lateinit var screen: AddSMSTemplateActivity
            scenario.onActivity {
                screen = it
                // The body field is prefilled from the TemplateSMS row.
                assertEquals("Please pay", it.findViewById<EditText>(R.id.txtEditTemplateSMSBody)!!.text.toString())
                it.findViewById<EditText>(R.id.txtEditTemplateSMSBody)!!.setText("Please pay today")
                it.findViewById<Button>(R.id.btnSMSTemplateSave)!!.performClick()
            }
            backend.await("the SMS template to be saved") { screen.isFinishing }
        }
        // The edit is a single PUT to the row's own path, not a new insert.
        assertEquals("PUT", backend.server.requests("/api/TemplateSMS/" + row.get("Id").asString).single().method)
        assertEquals("Please pay today", backend.table("TemplateSMS").get(row.get("Id").asString).get("Body").asString)
        // The account model is updated as well: the single SMS template's code now holds the new
        // body.
        assertEquals("Please pay today", AccountJsonParser.getAccount().smsTemplates.single().code)
    }

    @Test
    fun deletesAnEmailTemplateFromTheList() {
        val row = template("Template", "Old", "x")
        loadTemplates()
        ActivityScenario.launch<EmailTemplateActivity>(Intent(context, EmailTemplateActivity::class.java)).use { scenario ->
            scenario.onActivity {
                val list = it.findViewById<ListView>(R.id.listView)!!
                val rowView = list.adapter.getView(0, null, list)
                // The row's delete button asks for confirmation. The positive button of the latest
                // alert confirms it.
                rowView.findViewById<Button>(R.id.btnDeleteTemplate)!!.performClick()
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            // Deletion is asynchronous. An empty contacts list shows the account model has caught
            // up.
            backend.await("the template to be deleted") { AccountJsonParser.getAccount().contacts.isEmpty() }
        }
        // Exactly one DELETE for the row's path, and the table is then empty.
        assertEquals("DELETE", backend.server.requests("/api/Template/" + row.get("Id").asString).single().method)
        assertTrue(backend.table("Template").all().isEmpty())
    }

    @Test
    fun previewsAndSendsAnEmailToTheLeaseTenants() {
        val property = backend.table("Property").insert(JsonObject().apply {
            // AddressLine1 and City are both set because the preview joins them with ", " for
            // {PropertyAddress}.
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "1 High St"); addProperty("City", "Leeds")
        })
        val lease = backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", property.get("Id").asString)
            addProperty("StartDate", "01 Jan 2026"); addProperty("RentAmount", "950")
        })
        // Two ClientProfile rows on the same lease, each with EmailAddress set, so the preview has
        // two recipients.
        for ((first, email) in listOf("Ann" to "ann@example.com", "Bob" to "bob@example.com")) backend.table("ClientProfile").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("FirstName", first); addProperty("LastName", "Lee")
            addProperty("IsCompany", "false"); addProperty("EmailAddress", email)
            add("LeaseIds", com.google.gson.JsonArray().apply { add(lease.get("Id").asString) })
        })
        // The body uses <br/> and three placeholders, and the subject holds {PropertyAddress}.
        val row = template("Template", "Rent", "Dear {TenantFirstName},<br/>rent for {PropertyAddress} is {RentAmount}.", "Rent for {PropertyAddress}")
        loadTemplates()
        // The preview as the tenant card asks for it.
        val preview = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl() + "/api/Template/PreviewTemplate")
            .post(FormBody.Builder().add("Type", "999").add("PropertyId", property.get("Id").asString)
                .add("LeaseId", lease.get("Id").asString).add("Id", row.get("Id").asString).build())
            .header("Authorization", "BEARER " + storage.PreferenceStore.getString("access_token")).build()).execute().body!!.string()

        val intent = Intent(context, PreviewActivity::class.java)
            .putExtra("selectedEmailTemplateID", row.get("Id").asString).putExtra("responseObject", preview)
        ActivityScenario.launch<PreviewActivity>(intent).use { scenario ->
            scenario.onActivity {
                // The recipients are the lease's tenants' emails, joined with ", " in row order.
                assertEquals("ann@example.com, bob@example.com", it.findViewById<EditText>(R.id.emailPreviewInputRecipients)!!.text.toString())
                assertEquals("Rent for 1 High St, Leeds", it.findViewById<EditText>(R.id.emailPreviewInputSubject)!!.text.toString())
                // In the editable body, <br/> is shown as a newline, and the property and rent
                // placeholders are filled. {TenantFirstName} stays as is because it differs per
                // recipient.
                assertEquals("Dear {TenantFirstName},\nrent for 1 High St, Leeds is 950.", it.findViewById<EditText>(R.id.emailPreviewInputBody)!!.text.toString())
                it.findViewById<Button>(R.id.emailPreviewBtnSend)!!.performClick()
            }
            // Sending is asynchronous. The first SentMessage row marks it done.
            backend.await("the email to be sent") { backend.table("SentMessage").all().isNotEmpty() }
        }
        val sent = backend.table("SentMessage").all()
        // One SentMessage per tenant, in row order. The first body has that tenant's first name
        // filled in and the newline turned back into <br/>.
        assertEquals(listOf("ann@example.com", "bob@example.com"), sent.map { it.get("To").asString })
        assertEquals("Dear Ann,<br/>rent for 1 High St, Leeds is 950.", sent[0].get("Body").asString)
    }
}
