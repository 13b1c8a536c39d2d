/*
 * Runs OrganisationProfileActivity against a StubServer whose organisation row start() fills with
 * a name, country and city. Before any launch, start() fetches that organisation over HTTP with
 * the signed-in token and parses it into LandlordApp.dataStore, so the screen opens with the
 * account already loaded. Each test then edits fields and presses save. The checks cover the
 * activity result, the server row, the validation dialog and the cached organisation name, and
 * idleUntil drives the main looper while the save completes.
 */
package app.property

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.OrganisationProfileActivity
import com.valsaria.landlordstudio.R
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import storage.PreferenceStore

/** The organisation profile (opened from the main menu) shows the organisation and saves its edits on the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class OrganisationProfileActivityTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var orgId: String

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        orgId = account.organisationId
        // Name, country and city are set on the row that get returns; the save test later reads
        // Name and Website back from the same table.
        server.store.table("Organisation").get(orgId).apply {
            addProperty("Name", "Hill Lettings"); addProperty("Country", "United Kingdom"); addProperty("City", "Leeds")
        }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // The signed-in organisation, loaded as the main screen loads it.
        LandlordApp.getInstance()
        // The token is sent with a "BEARER " prefix, and the !! fails setup if the response has no
        // body.
        val json = LandlordApp.httpClient.newCall(Request.Builder().url(server.baseUrl() + "/api/Organisation/" + orgId)
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()).execute().body!!.string()
        AccountJsonParser.parseAccount(JSONObject(json), LandlordApp.dataStore)
    }

    @After
    fun stop() = server.close()

    /**
     * Up to 400 rounds, each draining the main looper and then sleeping 50 ms, about 20 s in all.
     * On timeout it returns quietly and leaves the failure to the assertions after it.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun editedDetailsAreSavedAndTheScreenCloses() {
        // Launching for a result makes scenario.result available once the activity finishes.
        val scenario = ActivityScenario.launchActivityForResult(OrganisationProfileActivity::class.java)
        scenario.onActivity {
            assertEquals("Hill Lettings", it.findViewById<EditText>(R.id.name)!!.text.toString())
            assertEquals("Leeds", it.findViewById<EditText>(R.id.city)!!.text.toString())
            it.findViewById<EditText>(R.id.name)!!.setText("Hill & Dale Lettings")
            it.findViewById<EditText>(R.id.website)!!.setText("hill.example")
            it.findViewById<android.view.View>(R.id.btnSaveOrganisationProfile)!!.performClick()
        }
        // The result exists only after the save has finished, so the looper is idled until the
        // result code is RESULT_OK.
        idleUntil { scenario.result != null && scenario.result.resultCode == Activity.RESULT_OK }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val org = server.store.table("Organisation").get(orgId)
        assertEquals("Hill & Dale Lettings", org.get("Name").asString)
        assertEquals("hill.example", org.get("Website").asString)
        // The save also updates the cached organisation name in dataStore, not just the server
        // row.
        assertEquals("Hill & Dale Lettings", LandlordApp.dataStore.organisationName)
    }

    @Test
    fun anEmptyNameIsNotSent() {
        val scenario = ActivityScenario.launch(OrganisationProfileActivity::class.java)
        scenario.onActivity {
            it.findViewById<EditText>(R.id.name)!!.setText("")
            it.findViewById<android.view.View>(R.id.btnSaveOrganisationProfile)!!.performClick()
        }
        // A single idle is enough for the validation dialog to show.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertNotNull(dialog)
        assertEquals("Please enter name to continue", shadowOf(dialog).message.toString())
        // The server row still holds the name set in start(), so no save reached it.
        assertEquals("Hill Lettings", server.store.table("Organisation").get(orgId).get("Name").asString)
    }
}
