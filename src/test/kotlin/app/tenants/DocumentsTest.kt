/*
 * Drives the document form through Robolectric against the test Backend, whose tables hold the
 * rows the app reads and writes. property() inserts a Property row and also adds a matching
 * Listing to the account's property list, so the Backend row and the in-memory account agree.
 * open() then launches the form with that property's id and an optional DocumentID. One test edits
 * an existing document and waits for both the in-memory Event and the stored row to change. The
 * other saves without a file and checks the refusal dialog and that no request reached
 * /api/Document.
 */
package app.tenants

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import android.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.model.Event
import app.model.Listing
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddDocumentActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** A property's documents in the document form (AddDocumentActivity), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DocumentsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own Backend, which close()
     * shuts down afterwards.
     */
    private val backend = Backend()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    private fun property(): Listing {
        // The Listing's externalId is the Id the Backend assigned to this row, so requests made
        // with it reach that row.
        val row = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        return Listing().apply {
            externalId = row.get("Id").asString
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    /**
     * documentId defaults to null, so the DocumentID extra is null; the refusal test opens the
     * form this way for a new document.
     */
    private fun open(home: Listing, documentId: String? = null) =
        ActivityScenario.launch<AddDocumentActivity>(
            Intent(app, AddDocumentActivity::class.java).putExtra("PropertyID", home.externalId).putExtra("DocumentID", documentId)
        )

    @Test
    fun editingADocumentSavesItsNewDescription() {
        val home = property()
        val stored = backend.table("Document").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", home.externalId)
            addProperty("Name", "lease.pdf"); addProperty("MimeType", "application/pdf"); addProperty("Description", "Signed lease")
            addProperty("DateUploaded", AppUtils.getFormats().dateFormat.format(Date()))
        })
        // Event fields as this test fills them: title holds the row Id, detail the file name, type
        // the description and description the MIME type. The assertions below follow this mapping.
        val document = Event().apply {
            title = stored.get("Id").asString; detail = "lease.pdf"; type = "Signed lease"; description = "application/pdf"; date = Date(); listing = home
        }
        // Added to the property's tasks so the document can be reached from the Listing the form
        // is opened for.
        home.tasks.add(document)
        open(home, document.title).use { scenario ->
            scenario.onActivity {
                assertEquals("lease.pdf", it.findViewById<TextView>(R.id.txtDocumentName)!!.text.toString())
                it.findViewById<TextView>(R.id.txtDocumentDescription)!!.text = "Signed lease with addendum"
                it.findViewById<android.view.View>(R.id.btnSave)!!.performClick()
            }
            // Waits until the save has changed the in-memory Event's type, which holds the
            // description here, then checks that the Backend row has the same new text.
            backend.await("the document to be saved") { document.type == "Signed lease with addendum" }
            assertEquals("Signed lease with addendum", backend.table("Document").get(document.title).get("Description").asString)
        }
    }

    @Test
    fun aNewDocumentWithoutAFileIsRefused() {
        val home = property()
        open(home).use { scenario ->
            scenario.onActivity {
                it.findViewById<TextView>(R.id.txtDocumentName)!!.text = "Inventory"
                it.findViewById<TextView>(R.id.txtDocumentDescription)!!.text = "Move-in inventory"
                it.findViewById<android.view.View>(R.id.btnSave)!!.performClick()
                // No file was picked, so the latest dialog should carry the refusal message.
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals("Please select a file to continue", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            }
            // Checked after the click: the Backend recorded no request to /api/Document.
            assertTrue(backend.server.requests("/api/Document").isEmpty())
        }
    }
}
