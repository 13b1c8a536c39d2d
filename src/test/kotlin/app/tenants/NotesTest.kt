/*
 * Saves an organisation note through AddNoteActivity and checks both the Backend's Note table and
 * the account held in memory. The activity is launched for a result so the test can read RESULT_OK
 * once the screen finishes. Saving is asynchronous, so the test waits for isFinishing before it
 * reads the result.
 */
package app.tenants

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import com.valsaria.landlordstudio.AddNoteActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesTest {
    private val backend = Backend()

    @After fun close() = backend.close()

    private fun intent() = Intent(ApplicationProvider.getApplicationContext(), AddNoteActivity::class.java)
        .putExtra("isOrganisationSelected", true)

    @Test
    fun addsAnOrganisationNote() {
        ActivityScenario.launchActivityForResult<AddNoteActivity>(intent()).use { scenario ->
            lateinit var screen: AddNoteActivity
            // screen is captured inside onActivity so the wait below can poll it from the test
            // thread.
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.noteTextInput)!!.setText("Boiler serviced")
                it.findViewById<Button>(R.id.btnNoteSave)!!.performClick()
            }
            backend.await("the note to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // single() also fails if the save created more than one row.
        val saved = backend.table("Note").all().single()
        assertEquals("Boiler serviced", saved.get("Text").asString)
        assertEquals(backend.account.organisationId, saved.get("OrganisationId").asString)
        // The saved note is expected in the account's invoices list, carrying the id the Backend
        // assigned.
        val note = AccountJsonParser.getAccount().invoices.single()
        assertEquals(saved.get("Id").asString, note.id)
        assertEquals("Boiler serviced", note.text)
    }
}
