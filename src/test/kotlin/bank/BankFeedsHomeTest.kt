/*
 * Renders the bank-feeds Compose views directly under a Compose rule. signIn points the
 * application at a StubServer through its metadata and stores an issued token. viewModel() must
 * run after signIn, because the OkHttp and Retrofit stack it builds uses that base URL and token.
 * The first test checks that Connect stays disabled until the terms control is clicked, and then
 * that Link is started. The second seeds a linked bank and account on the server, lists them,
 * removes the bank through its confirm dialog, and counts the delete requests.
 */
package bank

import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.bankfeeds.NoBankAccountsView
import app.di.OkHttpModule
import app.di.RetrofitModule
import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import app.onboarding.BankLinkViewModel
import app.repository.BankRepository
import app.ui.bankfeeds.BankAccountList
import app.util.AppInfoHelper
import com.pelleza.link.Plaid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BankArea
import server.Json
import server.StubServer
import storage.PreferenceStore

/** The Compose bank-feeds pages: the empty state's terms gate and the linked banks list with removing a bank. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankFeedsHomeTest {

    /**
     * The rule hosts content in a plain ComponentActivity, so activities the content starts can be
     * read from its shadow.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StubServer
    private lateinit var account: server.Store.Account
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        server = StubServer.start()
        // The Robolectric application's metadata may be null, so a Bundle is created before the
        // base URL key is put in it.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        // The preference store is initialised before the token is put into it.
        PreferenceStore.init(app).build()
        account = server.store.addAccount("feeds@rental-app.example", "secret1")
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // LandlordApp.dataStore is a shared global; it is set with the United Kingdom country
        // before any content is composed.
        LandlordApp.dataStore = TemplateLoader().apply { country = "United Kingdom" }
    }

    @After
    fun stop() = server.close()

    /**
     * One Retrofit instance creates all three APIs, so every request the view model makes goes
     * through the same interceptors and base URL.
     */
    private fun viewModel(): BankLinkViewModel {
        val retrofit = RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app))
        return BankLinkViewModel(BankRepository(app, retrofit.create(BankReconciliationApi::class.java),
            retrofit.create(BankLinkApi::class.java), retrofit.create(BankAccountApi::class.java)), app)
    }

    @Test
    fun connectWaitsForTheTermsAndThenOpensLink() {
        compose.setContent { NoBankAccountsView(viewModel()) }
        // A substring match, because "FCA" is only part of the terms text.
        compose.onNodeWithText("FCA", substring = true).assertExists()
        compose.onNodeWithText("Connect").assertIsNotEnabled()

        // onNode fails unless exactly one node matches, so the terms control must be the only
        // clickable node other than Connect; clicking it accepts the terms.
        compose.onNode(hasClickAction() and !hasText("Connect")).performClick()
        compose.onNodeWithText("Connect").assertIsEnabled().performClick()
        // Link opens asynchronously, after the link token comes back, so the test waits up to 10 s
        // for an activity started for a result.
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        assertEquals(Plaid.ACTION_OPEN_LINK, shadowOf(compose.activity).peekNextStartedActivityForResult().intent.action)
    }

    @Test
    fun theLinkedBanksAreListedAndARemovedBankLeavesTheList() {
        val link = BankArea.newLink(server.store, account, "Northwind Bank", "Plaid")
        BankArea.newAccount(server.store, account, link, "acc-1", "Everyday", "0042", "Checking")
        val viewModel = viewModel()
        // Loading starts before the content is set; the wait below covers the request finishing.
        viewModel.refreshBanks()
        compose.setContent { BankAccountList(viewModel, {}, {}, {}) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Northwind Bank").fetchSemanticsNodes().isNotEmpty() }
        // The account shows only its last four digits, behind masked groups.
        compose.onNodeWithText("**** **** **** 0042").assertExists()

        // The bank's delete button asks first; "Yes" removes the link on the backend.
        // The list's buttons in order: settings, the bank's delete, the account card.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Northwind Bank")))[1].performClick()
        // The first click only opens the confirm dialog; nothing is removed until "Yes".
        compose.onNodeWithText("Remove bank link").assertExists()
        compose.onNodeWithText("Yes").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Northwind Bank").fetchSemanticsNodes().isEmpty() }
        // Exactly one request reaches the bank link's plaid path, which is built from the seeded
        // link's Id.
        assertEquals(1, server.requests("/BankLinks/plaid/" + Json.str(link, "Id")).size)
    }
}
