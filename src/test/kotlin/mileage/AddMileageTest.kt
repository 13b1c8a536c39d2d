/*
 * Drives AddMileageActivity through ActivityScenario and checks two things after each form action:
 * the rows in the Backend's tables and the in-memory account model. Tests that save first call
 * home(), which inserts a Property row and registers a matching Listing on the parsed account, so
 * the propertyID extra names a known property. Saving and deleting complete asynchronously. Tests
 * therefore capture the activity inside onActivity and poll isFinishing through backend.await
 * before reading the result or the tables. close() runs after every test to release the Backend.
 */
package mileage

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.model.Rental
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddMileageActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/** Entering a trip by hand in the legacy mileage form (AddMileageActivity), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AddMileageTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own Backend, and close()
     * ends it afterwards.
     */
    private val backend = Backend()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /** A property stored in the stand-in and in the account, as the form finds it by its id. */
    private fun home(): Listing {
        // The Property row carries the Backend account's organisation id. Its generated Id becomes
        // the Listing's externalId, which the tests pass as the propertyID extra. The Listing is
        // also added to the shared parsed account's propertyList.
        val row = backend.table("Property").insert(JsonObject().apply { addProperty("OrganisationId", backend.account.organisationId) })
        return Listing().apply { externalId = row.get("Id").asString; AccountJsonParser.getAccount().propertyList.add(this) }
    }

    @Test
    fun addsATripToTheProperty() {
        val home = home()
        // launchActivityForResult is required so that scenario.result can be read once the
        // activity finishes.
        val intent = Intent(app, AddMileageActivity::class.java).putExtra("propertyID", home.externalId)
        ActivityScenario.launchActivityForResult<AddMileageActivity>(intent).use { scenario ->
            lateinit var screen: AddMileageActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.addMileageTxtMileage)!!.setText("12.5")
                it.findViewById<EditText>(R.id.addMileageTxtFrom)!!.setText("Home")
                // Tapping the expand row reveals the additional-info section, and the parking
                // field is filled only after that section is confirmed visible.
                it.findViewById<View>(R.id.layoutMileageExpand)!!.performClick()
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.layout_mileage_additional_info)!!.visibility)
                it.findViewById<EditText>(R.id.addMileageTxtParking)!!.setText("3.50")
                it.findViewById<TextView>(R.id.txtSave)!!.performClick()
            }
            // The result code and the stored row are only read once the activity is finishing,
            // since the save completes asynchronously.
            backend.await("the trip to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // single() fails if the save left zero rows or more than one.
        val saved = backend.table("Mileage").all().single()
        assertEquals(home.externalId, saved.get("PropertyId").asString)
        assertEquals("Home", saved.get("FromLocation").asString)
        // The trip is also attached to the Listing's charges as a Rental: label holds the row Id,
        // amount holds the distance 12.5 and balance holds the parking 3.50.
        val trip = home.charges.single() as Rental
        assertEquals(saved.get("Id").asString, trip.label)
        // compareTo is used instead of equals, so a scale difference such as 12.5 against 12.50
        // does not fail the check.
        assertEquals(0, BigDecimal("12.5").compareTo(trip.amount))
        assertEquals(0, BigDecimal("3.50").compareTo(trip.balance))
    }

    @Test
    fun aTripWithoutDistanceIsRefused() {
        // The trip is entered for the organisation rather than a property, and no distance is
        // typed before Save is tapped.
        val intent = Intent(app, AddMileageActivity::class.java).putExtra("isOrganisationSelected", true)
        ActivityScenario.launch<AddMileageActivity>(intent).use { scenario ->
            scenario.onActivity {
                it.findViewById<TextView>(R.id.txtSave)!!.performClick()
                // A refused save leaves the screen open; the dialog and the empty table are
                // checked after the scenario closes.
                assertFalse(it.isFinishing)
            }
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        assertTrue(backend.table("Mileage").all().isEmpty())
    }

    @Test
    fun deletesAnOrganisationTrip() {
        val account = AccountJsonParser.getAccount()
        // The parsed account takes the Backend's organisation id, matching the OrganisationId on
        // the row inserted below.
        account.organisationId = backend.account.organisationId
        val row = backend.table("Mileage").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("StartDate", "2024-05-01"); addProperty("Distance", "8")
        })
        // The Rental mirrors that row in memory. Its label is the row Id, which is also passed as
        // the mileageID extra, and it is added to the account's attachments.
        val trip = Rental().apply { label = row.get("Id").asString; date = Date(); amount = BigDecimal.TEN; agreement = account }
        account.attachments.add(trip)
        val intent = Intent(app, AddMileageActivity::class.java).putExtra("isOrganisationSelected", true).putExtra("mileageID", trip.label)
        ActivityScenario.launchActivityForResult<AddMileageActivity>(intent).use { scenario ->
            lateinit var screen: AddMileageActivity
            scenario.onActivity {
                screen = it
                // With a mileageID the screen is expected to open in edit mode, titled Edit
                // Mileage and offering Delete.
                assertEquals("Edit Mileage", it.findViewById<TextView>(R.id.txtAddMileageMainTitle)!!.text.toString())
                it.findViewById<Button>(R.id.addMileageBtnDelete)!!.performClick()
                // Delete first asks for confirmation; the dialog's positive button is what carries
                // the delete through.
                ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            backend.await("the trip to be deleted") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // Both the stored row and the in-memory attachment must be gone.
        assertTrue(backend.table("Mileage").all().isEmpty())
        assertTrue(account.attachments.isEmpty())
    }

    @Test
    fun odometerReadingsTypedWithADecimalCommaAreSaved() {
        // The default locale is restored in finally, so the German locale does not carry over to
        // later tests in the same JVM.
        val saved = Locale.getDefault()
        // Locale.GERMANY uses a comma as the decimal separator, so 12,5 and 1000,5 are what a user
        // there types.
        Locale.setDefault(Locale.GERMANY)
        try {
            val home = home()
            val intent = Intent(app, AddMileageActivity::class.java).putExtra("propertyID", home.externalId)
            ActivityScenario.launch<AddMileageActivity>(intent).use { scenario ->
                lateinit var screen: AddMileageActivity
                scenario.onActivity {
                    screen = it
                    it.findViewById<EditText>(R.id.addMileageTxtMileage)!!.setText("12,5")
                    it.findViewById<View>(R.id.layoutMileageExpand)!!.performClick()
                    it.findViewById<EditText>(R.id.addMileageTxtStartOdo)!!.setText("1000,5")
                    // The end reading 1013 minus the start reading 1000.5 gives 12.5, matching the
                    // typed distance.
                    it.findViewById<EditText>(R.id.addMileageTxtEndOdo)!!.setText("1013")
                    it.findViewById<TextView>(R.id.txtSave)!!.performClick()
                }
                backend.await("the trip to be saved") { screen.isFinishing }
            }
            val trip = backend.table("Mileage").all().single()
            // Values are stored with a dot whatever the input locale: 1000,5 becomes 1000.5 and
            // 12,5 becomes 12.5.
            assertEquals("1000.5", trip.get("StartOdometer").asString)
            assertEquals("12.5", trip.get("Distance").asString)
        } finally {
            Locale.setDefault(saved)
        }
    }
}
