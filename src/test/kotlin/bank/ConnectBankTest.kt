/*
 * Drives the ConnectBank composable with a BankLinkViewModel wired to the StubServer, catches the
 * activity it starts for the link flow and answers it with a chosen LinkResult. Each test signs in
 * through PreferenceStore, composes the screen and waits for the launch intent. It then checks the
 * intent's configuration token and hands back a result through Robolectric's activity shadow. A
 * success must be posted once and show up in the view model's paymentsState, while an exit with an
 * error must show its code and post nothing. Both outcomes call the close callback once.
 */
package bank

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.bankfeeds.ConnectBank
import app.di.OkHttpModule
import app.di.RetrofitModule
import app.onboarding.BankLinkViewModel
import app.repository.BankRepository
import app.util.AppInfoHelper
import com.pelleza.link.LinkTokenConfiguration
import com.pelleza.link.Plaid
import com.pelleza.link.result.LinkError
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkExitMetadata
import com.pelleza.link.result.LinkInstitution
import com.pelleza.link.result.LinkResult
import com.pelleza.link.result.LinkSuccess
import com.pelleza.link.result.LinkSuccessMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore

/** The Compose connect-a-bank flow: Link opens with the backend's token and its result is posted or reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectBankTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Counts calls of ConnectBank's close callback. JUnit makes a new instance for each test, so
     * the count starts at zero each time.
     */
    private var closed = 0

    @Before
    fun signIn() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("feeds@rental-app.example", "secret1")))
    }

    @After
    fun stop() = server.close()

    /**
     * Builds a new repository and view model on each call, over one client created after setup has
     * set the base URL.
     */
    private fun viewModel(): BankLinkViewModel {
        val retrofit = RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app))
        return BankLinkViewModel(BankRepository(app, retrofit.create(BankReconciliationApi::class.java),
            retrofit.create(BankLinkApi::class.java), retrofit.create(BankAccountApi::class.java)), app)
    }

    /** Waits for Link to be opened, checks its token and answers it with [result]. */
    private fun answerLink(result: LinkResult) {
        val activity = compose.activity
        var opened: Intent? = null
        // Polls up to 200 times at 50 ms, about 10 seconds in all. Each round idles the main
        // looper, so work posted to the main thread can start the activity.
        for (i in 0 until 200) {
            opened = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            if (opened != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If nothing was started in time, opened is null and the !! throws here, before the
        // assertion runs.
        assertEquals(Plaid.ACTION_OPEN_LINK, opened!!.action)
        val configuration = opened.getSerializableExtra(Plaid.CONFIGURATION_EXTRA) as LinkTokenConfiguration
        assertTrue(configuration.token.startsWith("link-"))
        // RESULT_OK is sent for every outcome; success and exit are told apart only by the
        // LinkResult in the extra.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, Intent().putExtra(Plaid.RESULT_EXTRA, result))
        compose.waitForIdle()
    }

    @Test
    fun aLinkedBankIsPostedToTheBackendAndJoinsTheBanks() {
        val viewModel = viewModel()
        compose.setContent { ConnectBank(viewModel) { closed++ } }
        answerLink(LinkSuccess("public-7", LinkSuccessMetadata("session-1", LinkInstitution("ins_1", "Northwind Bank"), emptyList())))

        // The state fills in after the result is handled. This polls with the same 10-second
        // bound, idling the main looper each round until a bank appears.
        for (i in 0 until 200) {
            if (viewModel.paymentsState.value.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Northwind Bank", viewModel.paymentsState.value.single().bankName)
        // server.requests records each request to a path, so exactly one entry means the success
        // was posted once.
        assertEquals(1, server.requests("/BankLinks/plaid").size)
        assertEquals(1, closed)
    }

    @Test
    fun aLinkErrorShowsItsCodeAndNothingIsPosted() {
        compose.setContent { ConnectBank(viewModel()) { closed++ } }
        answerLink(LinkExit(LinkError("INSTITUTION_DOWN", "down"), LinkExitMetadata()))

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Error Code: INSTITUTION_DOWN", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, closed)
        assertTrue(server.requests("/BankLinks/plaid").isEmpty())
        // Only one token was asked for: showing the dialog doesn't open Link again.
        assertEquals(1, server.requests("/Plaid/linkToken").size)
    }
}
