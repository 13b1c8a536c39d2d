/*
 * Tests the View-based reminder screens: AddReminderActivity saving to the Backend's
 * PortalReminder table, its refusal of over-long notes, and a path from the launcher's sidebar
 * through ReminderViewActivity and back. property() prepares both sides those screens read: a
 * Property row in the Backend, and a matching Listing in the parsed account together with an
 * "Inspection" tag. The class runs on a plain Application; only the last test switches to
 * MyApplication so the launcher can start. That test opens the property's page twice through
 * openReminders, counting Property requests to know which load has ended.
 */
package reminder

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.view.View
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
import app.model.Task
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.AddReminderActivity
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReminderViewActivity
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import start.waitFor

/** The reminder form (AddReminderActivity) and the reminders screen (ReminderViewActivity), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PortalReminderTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Backend, closed in
     * close.
     */
    private val backend = Backend()
    /**
     * A getter, so each read returns the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() {
        stopKoin()
        backend.close()
    }

    private fun property(): Listing {
        // The test never picks a category, yet the saved row's Category is asserted to be this
        // tag's name.
        AccountJsonParser.getAccount().documents.add(Tag().apply { name = "Inspection" })
        val row = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        // The Listing's externalId is the new row's Id, and the Listing is added to the account so
        // the form can be given that Id as its propertyID extra.
        return Listing().apply {
            externalId = row.get("Id").asString
            AccountJsonParser.getAccount().propertyList.add(this)
        }
    }

    @Test
    fun addsAReminderToTheProperty() {
        val home = property()
        val intent = Intent(app, AddReminderActivity::class.java).putExtra("propertyID", home.externalId)
        // Launched for a result so that scenario.result can be read once the form finishes.
        ActivityScenario.launchActivityForResult<AddReminderActivity>(intent).use { scenario ->
            lateinit var screen: AddReminderActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.addreminder_edittext_notes)!!.setText("Check the smoke alarms")
                it.findViewById<TextView>(R.id.btnAddReminderSave)!!.performClick()
            }
            backend.await("the reminder to be saved") { screen.isFinishing }
            // The form finishing with RESULT_OK is what tells a caller the reminder was saved.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val saved = backend.table("PortalReminder").all().single()
        assertEquals(home.externalId, saved.get("PropertyId").asString)
        assertEquals("Inspection", saved.get("Category").asString)
        // A new reminder is stored with Status "1"; the last test expects "2" after ticking.
        assertEquals("1", saved.get("Status").asString)
        // The saved reminder is also added locally to the Listing's invoices as a Task whose
        // assignee holds the server row's Id.
        val reminder = home.invoices.single() as Task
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
                // 501 characters is one more than the five hundred the test's name allows.
                it.findViewById<EditText>(R.id.addreminder_edittext_notes)!!.setText("x".repeat(501))
                it.findViewById<TextView>(R.id.btnAddReminderSave)!!.performClick()
                // Checked inside onActivity, right after the click on the main thread: a refusal
                // leaves the form open.
                assertFalse(it.isFinishing)
            }
        }
        // The refusal appears as an alert dialog, and nothing reaches the PortalReminder table.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        assertTrue(backend.table("PortalReminder").all().isEmpty())
    }

    /**
     * From the launcher: the property's page (from the sidebar) -> Reminders -> Add Reminder; the page
     * opened again loads the reminder from the stand-in, and ticking it completes it there.
     */
    @Test
    @Config(application = MyApplication::class)
    fun aReminderAddedOnThePropertyPageIsThereWhenThePageOpensAgainAndTickingCompletesIt() {
        // Registers Picasso's provider as in NewReminderTest, since this test starts the launcher.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sidebar listing exactly one entry means the single inserted property has loaded.
        waitFor { launcher.drawerBinding.listView1.adapter?.count == 1 }

        // The first opening waits for the first request of the property's page.
        val first = openReminders(launcher, id, 1)
        first.findViewById<View>(R.id.btnReminderViewAdd)!!.performClick()
        val add = shadowOf(first).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AddReminderActivity::class.java, add).setup().get()
        form.findViewById<EditText>(R.id.addreminder_edittext_notes)!!.setText("Check the smoke alarms")
        form.findViewById<View>(R.id.btnAddReminderSave)!!.performClick()
        waitFor { form.isFinishing }
        // The form's result is delivered to the reminders page by hand, keyed by the intent that
        // page recorded.
        shadowOf(first).receiveResult(add, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Going back closes the page, so the second openReminders call starts a fresh one that
        // must load the reminder from the Backend.
        first.onBackPressed()

        val list = openReminders(launcher, id, 2).findViewById<LinearLayout>(R.id.reminderViewList)!!
        // The first child of the list is expected to be a CheckBox whose text includes both the
        // category and the notes.
        val box = list.getChildAt(0) as CheckBox
        assertTrue(box.text.contains("Inspection") && box.text.contains("Check the smoke alarms"))
        box.performClick()
        // Ticking must set the row's Status to "2" and remove the box from the list; both are
        // polled together.
        waitFor { backend.table("PortalReminder").all().single().get("Status").asString == "2" && list.childCount == 0 }
    }

    /** Opens the property's page from the sidebar, waits for its [loads]th load to end, and taps Reminders. */
    private fun openReminders(launcher: MainActivity, id: String, loads: Int): ReminderViewActivity {
        // Clicks the only entry in the sidebar.
        shadowOf(launcher.drawerBinding.listView1).performItemClick(0)
        // The request count reaching loads tells that this opening's load was sent, not an earlier
        // one. The latest dialog is then taken as its loading dialog and waited out.
        waitFor { backend.server.requests("/api/Property/$id").size == loads }
        val loading = ShadowDialog.getLatestDialog()
        waitFor { !loading.isShowing }
        launcher.findViewById<View>(R.id.btnViewReminders)!!.performClick()
        // The launcher starts the reminders page for a result; that intent is built into a set-up
        // activity directly.
        return Robolectric.buildActivity(ReminderViewActivity::class.java, shadowOf(launcher).nextStartedActivityForResult.intent).setup().get()
    }
}
