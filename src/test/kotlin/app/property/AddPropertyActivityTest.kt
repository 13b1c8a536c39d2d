/*
 * Exercises AddPropertyActivity in edit mode against StubServer: a saved edit, a refused empty
 * address, and a loan payment worked out under a decimal-comma locale. The setup starts the server
 * and points the app's base URL at it through application metadata. It signs in by storing a
 * token, inserts a property, then fetches it over HTTP and parses it into the app's property list,
 * which is the list the activity edits. The order matters: the base URL and token must be in place
 * before LandlordApp's client makes that request.
 */
package app.property

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.util.AppInfoHelper
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddPropertyActivity
import com.valsaria.landlordstudio.R
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.util.Locale
import storage.PreferenceStore

/** Editing a property in the legacy form (reached from the property page's edit button) saves it on the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AddPropertyActivityTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var propertyId: String

    @Before
    fun start() {
        server = StubServer.start()
        // The metadata Bundle may be null, so a new one is made before the base URL key is added.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        // The store is built before the token is put into it.
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // The inserted property's Id is kept so every test can open and check the same row.
        propertyId = server.store.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("ZipOrPostCode", "LS1 1AA"); addProperty("Country", "United Kingdom")
            addProperty("ParentId", "0"); addProperty("NoOfBeds", "2"); addProperty("NoOfBath", "1"); addProperty("IsArchived", "false")
        }).get("Id").asString
        // The signed-in account and its property, loaded as the main screen loads them.
        LandlordApp.getInstance()
        // The GET uses the same bearer token the activity will send; body!! makes setup fail
        // outright if the answer has no body.
        val json = LandlordApp.httpClient.newCall(Request.Builder().url(server.baseUrl() + "/api/Property/" + propertyId)
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()).execute().body!!.string()
        val listing = Listing()
        AccountJsonParser.parseProperty(JSONObject(json), listing, true, true, true, true)
        // The organisation id and the parsed listing are what the activity is expected to find
        // when it opens propertyID in edit mode.
        LandlordApp.dataStore.organisationId = account.organisationId
        LandlordApp.dataStore.propertyList.add(listing)
    }

    @After
    fun stop() = server.close()

    /**
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all. It returns
     * without failing if the condition never holds, so the assertions after it report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun editedBedroomsAreSavedAndTheIdReturned() {
        val intent = Intent(app, AddPropertyActivity::class.java).putExtra("propertyID", propertyId)
        val scenario = ActivityScenario.launchActivityForResult<AddPropertyActivity>(intent)
        scenario.onActivity {
            assertEquals("12 High St", it.findViewById<EditText>(R.id.property_address_line_1)!!.text.toString())
            // The header text confirms the propertyID extra opened the form in edit mode.
            assertEquals("Edit Property", it.findViewById<TextView>(R.id.property_form_page_header)!!.text.toString())
            it.findViewById<EditText>(R.id.property_bedrooms)!!.setText("3")
            // Clicking add_property_label_delete is expected to send a PUT for this property.
            it.findViewById<TextView>(R.id.add_property_label_delete)!!.performClick()
        }
        // runCatching keeps the loop going while the scenario's result cannot be read yet.
        idleUntil { server.requests("/api/Property/$propertyId").any { it.method == "PUT" } && runCatching { scenario.result }.isSuccess }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The result hands back the edited property's id.
        assertEquals(propertyId, scenario.result.resultData.getStringExtra("propertyID"))
        val row = server.store.table("Property").get(propertyId)
        assertEquals("3", row.get("NoOfBeds").asString)
        // Fields that were not touched keep their stored values.
        assertEquals("12 High St", row.get("AddressLine1").asString)
    }

    @Test
    fun missingFirstAddressLineIsRefusedWithoutARequest() {
        val intent = Intent(app, AddPropertyActivity::class.java).putExtra("propertyID", propertyId)
        val scenario = ActivityScenario.launchActivityForResult<AddPropertyActivity>(intent)
        scenario.onActivity {
            it.findViewById<EditText>(R.id.property_address_line_1)!!.setText("")
            it.findViewById<TextView>(R.id.add_property_label_delete)!!.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A PUT never reaches the server, so the empty address is rejected on the device.
        assertTrue(server.requests("/api/Property/$propertyId").none { it.method == "PUT" })
        scenario.onActivity { assertTrue(!it.isFinishing) }
    }

    @Test
    fun aLoanRateWithTheLocalesDecimalCommaGivesTheMonthlyPayment() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val intent = Intent(app, AddPropertyActivity::class.java).putExtra("propertyID", propertyId)
            ActivityScenario.launch<AddPropertyActivity>(intent).onActivity {
                // Clicking manage_occ_btn comes before the loan fields are filled.
                it.findViewById<android.view.View>(R.id.manage_occ_btn)!!.performClick()
                it.findViewById<EditText>(R.id.loanAmountField)!!.setText("100000")
                it.findViewById<EditText>(R.id.interestRateField)!!.setText("6,0")
                it.findViewById<EditText>(R.id.termYearsField)!!.setText("30")
                val payment = it.findViewById<EditText>(R.id.paymentField)!!.text.toString()
                // The payment text is also the assertion message, so a failure shows the value
                // that was produced.
                assertTrue(payment, payment.endsWith("599,55"))
            }
        } finally {
            // Putting the default locale back keeps later tests from running under the German one.
            Locale.setDefault(locale)
        }
    }
}
