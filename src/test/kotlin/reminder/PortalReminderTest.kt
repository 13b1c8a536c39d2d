package reminder

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.model.Tag
import app.model.Task2
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddReminderActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReminderViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

/** The reminder form (AddReminderActivity) and the reminders screen (ReminderViewActivity), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PortalReminderTest {
    private val backend = Backend()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    private fun property(): Listing {
        AccountJsonParser.getAccount().documents.add(Tag().apply { name = "Inspection" })
        val row = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        return Listing().apply {
            externalId = row.get("Id").asString
            AccountJsonParser.getAccount().emailTemplates.add(this)
        }
    }

    @Test
    fun addsAReminderToTheProperty() {
        val home = property()
        val intent = Intent(app, AddReminderActivity::class.java).putExtra("propertyID", home.externalId)
        ActivityScenario.launchActivityForResult<AddReminderActivity>(intent).use { scenario ->
            lateinit var screen: AddReminderActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.addreminder_edittext_notes)!!.setText("Check the smoke alarms")
                it.findViewById<TextView>(R.id.btnAddReminderSave)!!.performClick()
            }
            backend.await("the reminder to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val saved = backend.table("PortalReminder").all().single()
        assertEquals(home.externalId, saved.get("PropertyId").asString)
        assertEquals("Inspection", saved.get("Category").asString)
        assertEquals("1", saved.get("Status").asString)
        val reminder = home.invoices.single() as Task2
        assertEquals(saved.get("Id").asString, reminder.assignee)
        assertEquals("Check the smoke alarms", reminder.notes)
        assertFalse(reminder.completed)
    }

    @Test
    fun notesOverFiveHundredCharactersAreRefused() {
        val home = property()
        val intent = Intent(app, AddReminderActivity::class.java).putExtra("propertyID", home.externalId)
        ActivityScenario.launch<AddReminderActivity>(intent).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.addreminder_edittext_notes)!!.setText("x".repeat(501))
                it.findViewById<TextView>(R.id.btnAddReminderSave)!!.performClick()
                assertFalse(it.isFinishing)
            }
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        assertTrue(backend.table("PortalReminder").all().isEmpty())
    }

    @Test
    fun tickingAReminderSavesItCompleted() {
        val home = property()
        val row = backend.table("PortalReminder").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("PropertyId", home.externalId)
            addProperty("DueDate", "2024-05-01"); addProperty("Category", "Inspection"); addProperty("Status", "1")
        })
        val open = Task2().apply {
            assignee = row.get("Id").asString; title = "Inspection"; notes = ""; dueDate = Date(0); listing = home
        }
        home.invoices.add(open)
        val intent = Intent(app, ReminderViewActivity::class.java).putExtra("propertyID", home.externalId)
        ActivityScenario.launch<ReminderViewActivity>(intent).use { scenario ->
            lateinit var box: CheckBox
            scenario.onActivity {
                val list = it.findViewById<LinearLayout>(R.id.reminderViewList)!!
                assertEquals(1, list.childCount)
                box = list.getChildAt(0) as CheckBox
                assertTrue(box.text.contains("Overdue"))
                box.performClick()
            }
            backend.await("the reminder to be completed") { open.completed }
            scenario.onActivity {
                // An overdue-only list (the property page's) drops it once completed.
                assertEquals(0, it.findViewById<LinearLayout>(R.id.reminderViewList)!!.childCount)
            }
        }
        assertEquals("2", backend.table("PortalReminder").get(row.get("Id").asString).get("Status").asString)
    }
}
