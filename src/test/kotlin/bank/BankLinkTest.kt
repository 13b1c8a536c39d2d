/*
 * Tests bank linking below the UI, against a StubServer the application is pointed at through its
 * metadata. The first test calls requestLinkToken and pumps the main looper until its callback
 * delivers the token, then opens Link with that token and reads the started intent. The second
 * test posts the connect form and fetches the bank list with LandlordApp's HTTP client, saves the
 * list with LocaleSettings.saveBankAccounts and reads the Room tables. A delete on the backend
 * followed by a second save shows that the device rows follow the latest list.
 */
package bank

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.LandlordApp
import app.landlord.ui.requestLinkToken
import app.util.AppInfoHelper
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.pelleza.link.Plaid
import com.pelleza.link.linkTokenConfiguration
import com.valsaria.landlordstudio.LocaleSettings
import com.valsaria.landlordstudio.RoomSingleton
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore

/**
 * Connecting a bank: the link token the bank-link SDK opens with comes from the backend, and the
 * linked banks the backend lists are what the bank accounts screen shows from the device database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankLinkTest {

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        // A token for a new server account is stored under access_token, which the bearer header
        // below is built from.
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("bank@rental-app.example", "secret1")))
    }

    @After
    fun stop() = server.close()

    @Test
    fun linkOpensWithTheTokenTheBackendIssues() {
        // setup() moves the activity to resumed, so it can start other activities.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var token: String? = null
        // The dialog is passed in for the request to use; the callback only records the token.
        requestLinkToken(activity, false, SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)) { token = it }
        // Polls up to 100 times at 50 ms, about 5 s in all. Each round idles the main looper so
        // that a callback posted there can run.
        for (i in 0 until 100) {
            if (token != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The !! fails the test if the loop ended without a token; the server's tokens start with
        // "link-".
        assertTrue(token!!.startsWith("link-"))
        // Exactly one link-token request was made.
        assertEquals(1, server.requests("/api/Plaid/LinkToken").size)

        // open() starts the Link activity, which the activity's shadow records.
        Plaid.create(app, linkTokenConfiguration { this.token = token }).open(activity)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Plaid.ACTION_OPEN_LINK, opened.action)
    }

    @Test
    fun linkedBanksFromTheBackendReplaceTheOnesOnTheDevice() {
        // The URL is built by getAppId from the same application info that holds the server's base
        // URL.
        val url = AppInfoHelper.getAppId(app.applicationInfo) + "/api/PaymentReconciliation/BankLink"
        // The header is the stored token with the BEARER prefix, as the app's requests send it.
        val auth = "BEARER " + PreferenceStore.getString("access_token")
        // The form the connect screen posts after Link succeeds.
        val form = FormBody.Builder().add("token", "public-1").add("bankName", "Northwind Bank").add("provider", "Plaid")
            .add("selectedAccounts[0][id]", "acc-1").add("selectedAccounts[0][mask]", "0042")
            .add("selectedAccounts[0][name]", "Everyday").add("selectedAccounts[0][type]", "Checking").build()
        // The POST response is only closed; the GET that follows is what shows the result.
        LandlordApp.httpClient.newCall(Request.Builder().url(url).post(form).header("Authorization", auth).build()).execute().close()

        // use closes the response once its body has been read.
        val list = LandlordApp.httpClient.newCall(Request.Builder().url(url).get().header("Authorization", auth).build())
            .execute().use { it.body!!.string() }
        // saveBankAccounts writes the JSON array into the PlaidBank and PlaidBankAccount tables
        // that the accounts screen reads.
        LocaleSettings.saveBankAccounts(JSONArray(list), app)

        val db = RoomSingleton.getInstance(app)
        val bank = db.PlaidBankDAO().getAll().single()
        assertEquals("Northwind Bank", bank.name)
        // Accounts are read per bank, by the bank's id.
        val account = db.PlaidBankAccountDAO().getAll(bank.id).single()
        assertEquals("Everyday" to "0042", account.name to account.mask)
        // The stored account id must parse as an integer.
        assertNotNull(account.id.toIntOrNull())

        // After the bank is removed on the backend, saving the list again leaves no bank on the device.
        LandlordApp.httpClient.newCall(Request.Builder().url("$url/${bank.id}").delete().header("Authorization", auth).build()).execute().close()
        // The DELETE path is built from the stored bank's id, so that id is the backend link's Id.
        // The fresh list is then saved over the device rows.
        LocaleSettings.saveBankAccounts(JSONArray(LandlordApp.httpClient.newCall(
            Request.Builder().url(url).get().header("Authorization", auth).build()).execute().use { it.body!!.string() }), app)
        assertTrue(db.PlaidBankDAO().getAll().isEmpty())
    }
}
