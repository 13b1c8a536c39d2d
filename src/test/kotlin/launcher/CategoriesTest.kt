/*
 * Opens SettingsCategoriesActivity on an organisation loaded from a local Backend and checks
 * adding and deleting categories through its list views and dialogs. Before each test the
 * organisation row is parsed into the shared AccountJsonParser account, which the screen lists
 * from. The test adds an expense category through the text dialog and waits for it to appear. It
 * then deletes a reminder category through that row's button and confirmation, and finally checks
 * the requests the server recorded.
 */
package launcher

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SettingsCategoriesActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Categories settings: the organisation's categories listed, one added (POST) and one deleted (DELETE /api/OrganisationSetting/{id}). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoriesTest {
    /**
     * A new backend for each test instance, closed after every test.
     */
    private val backend = Backend()

    @Before
    fun load() {
        // The organisation as the main screen loads it (GET /api/Organisation).
        AccountJsonParser.parseAccount(JSONObject(backend.table("Organisation").get(backend.account.organisationId).toString()), AccountJsonParser.getAccount())
    }

    @After fun close() = backend.close()

    /**
     * Reads each row's label by building the row view from the adapter and taking its first child
     * as a TextView. Every row must be a ViewGroup whose first child is the label.
     */
    private fun names(list: ListView) = (0 until list.adapter.count).map {
        (list.adapter.getView(it, null, list) as android.view.ViewGroup).getChildAt(0).let { v -> (v as TextView).text.toString() }
    }

    @Test
    fun addsAndDeletesCategories() {
        ActivityScenario.launch<SettingsCategoriesActivity>(Intent(ApplicationProvider.getApplicationContext(), SettingsCategoriesActivity::class.java)).use { scenario ->
            scenario.onActivity { screen ->
                val expenses = screen.findViewById<ListView>(R.id.lvExpenses)!!
                // The expense categories the backend starts with, in this order.
                assertEquals(listOf("Insurance", "Repairs"), names(expenses))
                screen.findViewById<Button>(R.id.btnAddExpenseCategory)!!.performClick()
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<EditText>(R.id.edittextView)!!.setText("Gardening")
                // The positive button sends the typed name; the list is then polled until it
                // contains the new entry.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                backend.await("the category to be added") { names(expenses).contains("Gardening") }
                // The single POST body is expected to carry ParentId=201 for the new category.
                assertEquals(true, backend.server.requests("/api/OrganisationSetting").single().body.contains("ParentId=201"))

                val reminders = screen.findViewById<ListView>(R.id.lvReminders)!!
                // Finds the Maintenance row by its label and builds that row's view to reach its
                // own delete button.
                val row = reminders.adapter.getView(names(reminders).indexOf("Maintenance"), null, reminders)
                row.findViewById<Button>(R.id.delete_category)!!.performClick()
                ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm_button)!!.performClick()
                // After confirmation only Inspection is expected to remain among the reminders.
                backend.await("the category to be deleted") { names(reminders) == listOf("Inspection") }
            }
        }
        // Exactly one DELETE is expected at the path ending in 2033, the deleted category's id.
        assertEquals("DELETE", backend.server.requests("/api/OrganisationSetting/2033").single().method)
    }
}
