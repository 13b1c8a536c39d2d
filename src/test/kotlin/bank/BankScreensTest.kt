/*
 * Exercises the View-based bank activities and the Compose transactions screen against a
 * StubServer. Before each test the server is seeded with one linked bank, one account, and two
 * spend transactions: one ten days old and one two years old. View tests build activities with
 * Robolectric and search the window's view tree, reading Compose semantics where a view hosts
 * Compose. Transactions tests first call startGraph, which builds a Koin graph where the
 * repositories and ReconciliationViewModel share the named Retrofit. waitFor pumps the main looper
 * while replies arrive from other threads. Teardown stops Koin and closes the server, so each
 * startGraph call builds a new graph.
 */
package bank

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.api.landlord.LeaseApi
import app.api.landlord.SupplierApi
import app.di.definitionsModule
import app.landlord.ui.LandlordApp
import app.onboarding.ReconciliationViewModel
import app.repository.BankRepository
import app.repository.LeaseRepository
import app.repository.SuppliersRepositoryImpl
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.BankAccountsActivity
import com.valsaria.landlordstudio.BankTransactionsActivity
import com.valsaria.landlordstudio.ConnectBankActivity
import com.valsaria.landlordstudio.R
import cn.refactor.library.SmoothCheckBox
import com.pelleza.link.Plaid
import com.pelleza.link.result.LinkAccount
import com.pelleza.link.result.LinkAccountSubtype
import com.pelleza.link.result.LinkInstitution
import com.pelleza.link.result.LinkSuccess
import com.pelleza.link.result.LinkSuccessMetadata
import android.app.Activity
import org.junit.Assert.assertNull
import com.valsaria.landlordstudio.LocaleSettings
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import server.BankArea
import server.StubServer
import storage.PreferenceStore
import java.time.Duration
import java.time.LocalDate

/** The bank accounts list and a linked account's transactions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankScreensTest {

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The backend account's Id as a string; it is parsed to Int wherever an intent extra needs it.
     */
    private lateinit var accountId: String

    @Before
    fun linkedAccount() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val owner = server.store.addAccount("screens@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(owner))
        // One link holds one account: acc-1 is the provider's account id and 0042 is the mask the
        // screens show.
        val link = BankArea.newLink(server.store, owner, "Northwind Bank", "Plaid")
        accountId = BankArea.newAccount(server.store, owner, link, "acc-1", "Everyday", "0042", "Checking").get("Id").asString
        // This transaction falls inside the default three-month period; the next one, two years
        // old, only falls inside 24 months.
        BankArea.addTransaction(server.store, accountId, "ACME PLUMBING INV 7", "80.00", "Spend", LocalDate.now().minusDays(10), "Service")
        BankArea.addTransaction(server.store, accountId, "OLD COFFEE", "4.00", "Spend", LocalDate.now().minusYears(2), "Food and Drink")
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    /**
     * Each round advances the main looper by one 16 ms frame, checks done(), then sleeps 20 ms so
     * background threads can progress. It throws once 30 s of wall time have passed.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * ViewRootForTest is checked first because a Compose host view is also a ViewGroup; its text
     * comes from the semantics nodes' Text values rather than from child views.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, the first clickable ViewGroup in child order whose subtree contains the exact
     * text is returned, so the outer row wins over its inner views. A TextView gives null even
     * when it is clickable, so a label is never picked in place of its row.
     */
    private fun findRow(view: View, text: String): View? = when (view) {
        is TextView -> null
        is ViewGroup -> if (view.isClickable && texts(view).contains(text)) view
            else (0 until view.childCount).firstNotNullOfOrNull { findRow(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun accountsListShowsTheLinkedBanksAndOpensAnAccountsTransactions() {
        // The list the backend returns is what the screen shows from the device database.
        val url = AppInfoHelper.getAppId(app.applicationInfo) + "/api/PaymentReconciliation/BankLink"
        val list = LandlordApp.httpClient.newCall(Request.Builder().url(url).get()
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()).execute().use { it.body!!.string() }
        // The accounts screen reads from the device database, so the list must be saved before the
        // activity is built.
        LocaleSettings.saveBankAccounts(JSONArray(list), app)

        val activity = Robolectric.buildActivity(BankAccountsActivity::class.java).setup().get()
        val shown = texts(activity.window.decorView)
        // The failure message prints every collected text.
        assertTrue(shown.toString(), shown.contains("Northwind Bank"))
        assertTrue(shown.toString(), shown.contains("Everyday"))

        findRow(activity.window.decorView, "Everyday")!!.performClick()
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(BankTransactionsActivity::class.java.name, opened.component!!.className)
        // The -1 default would fail the check if the extra were missing or not an Int.
        assertEquals(accountId.toInt(), opened.getIntExtra("accountID", -1))
    }

    @Test
    fun removingTheLastBankDeletesItOnTheBackendAndSendsTheUserToConnectABank() {
        val url = AppInfoHelper.getAppId(app.applicationInfo) + "/api/PaymentReconciliation/BankLink"
        val list = LandlordApp.httpClient.newCall(Request.Builder().url(url).get()
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()).execute().use { it.body!!.string() }
        LocaleSettings.saveBankAccounts(JSONArray(list), app)
        val activity = Robolectric.buildActivity(BankAccountsActivity::class.java).setup().get()

        // Idling the main looper lets the confirm dialog show.
        activity.findViewById<View>(R.id.imgRemoveBank)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is the confirm; its positive button starts the removal.
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        // The next activity only starts after the backend delete finishes, so the test polls for
        // it.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(ConnectBankActivity::class.java.name, next!!.component!!.className)
        // The bank is gone from both the server's BankLink table and the device's Room table.
        assertTrue(server.store.table("BankLink").all().isEmpty())
        assertTrue(com.valsaria.landlordstudio.RoomSingleton.getInstance(app).PlaidBankDAO().getAll().isEmpty())
    }

    @Test
    fun connectingABankSendsTheLinkResultAndOpensTheAccountsList() {
        // The activity is built without ticking the privacy box.
        val activity = Robolectric.buildActivity(ConnectBankActivity::class.java).setup().get()
        // Without the terms accepted, Link does not open and nothing is asked of the backend.
        activity.findViewById<View>(R.id.btnConnectBank)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(server.requests("/api/Plaid/LinkToken").isEmpty())

        // Ticking the privacy box is what lets Connect go on to request a token and open Link.
        activity.findViewById<SmoothCheckBox>(R.id.checkPrivacy)!!.isChecked = true
        activity.findViewById<View>(R.id.btnConnectBank)!!.performClick()
        var link: Intent? = null
        waitFor { link = shadowOf(activity).nextStartedActivity; link != null }
        assertEquals(Plaid.ACTION_OPEN_LINK, link!!.action)

        // The bank-link SDK hands back the chosen bank and account.
        val success = LinkSuccess("public-7", LinkSuccessMetadata("session-1", LinkInstitution("ins-1", "Harbor Credit Union"),
            listOf(LinkAccount("acc-9", "Savings", "0099", LinkAccountSubtype("savings")))))
        // The Link result is delivered as the result of the intent that was started; the activity
        // then posts it to the backend.
        shadowOf(activity).receiveResult(link, Activity.RESULT_OK, Intent().putExtra(Plaid.RESULT_EXTRA, success))
        var accounts: Intent? = null
        waitFor { accounts = shadowOf(activity).nextStartedActivity; accounts != null }
        assertEquals(BankAccountsActivity::class.java.name, accounts!!.component!!.className)
        // The POST body is form-encoded, so the spaces in the bank name appear as %20.
        val posted = server.requests("/api/PaymentReconciliation/BankLink").first { it.method == "POST" }
        assertTrue(posted.body, posted.body.contains("bankName=Harbor%20Credit%20Union") && posted.body.contains("public-7"))
        // The device now holds the backend's banks, the new one among them.
        val db = com.valsaria.landlordstudio.RoomSingleton.getInstance(app)
        // The device holds the seeded bank and the new one, which shows the full list was fetched
        // and saved after the post.
        assertEquals(setOf("Northwind Bank", "Harbor Credit Union"), db.PlaidBankDAO().getAll().map { it.name }.toSet())
    }

    /**
     * createEmptyComposeRule launches no activity; openTransactions starts the activity and the
     * rule finds its Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun startGraph() {
        startKoin {
            androidContext(app)
            modules(definitionsModule, module {
                // Resolves the Retrofit registered under the name "LandlordStudio" from the graph;
                // each repository creates its API from it.
                val retrofit: org.koin.core.scope.Scope.() -> Retrofit = { get(named("LandlordStudio")) }
                single { BankRepository(get(), retrofit().create(BankReconciliationApi::class.java),
                    retrofit().create(BankLinkApi::class.java), retrofit().create(BankAccountApi::class.java)) }
                single { LeaseRepository(app, retrofit().create(LeaseApi::class.java)) }
                single { SuppliersRepositoryImpl(retrofit().create(SupplierApi::class.java), get()) }
                // On the main thread: the Compose test clock runs effects unconfined, and the screen's
                // paging state written from an IO thread mid-composition was at times never shown.
                viewModel { ReconciliationViewModel(get<BankRepository>(), get<LeaseRepository>(), get<SuppliersRepositoryImpl>(), kotlinx.coroutines.Dispatchers.Main) }
            })
        }
    }

    /**
     * accountID is passed as an Int, as the accounts list passes it.
     */
    private fun openTransactions() = ActivityScenario.launch<BankTransactionsActivity>(
        Intent(app, BankTransactionsActivity::class.java).putExtra("accountID", accountId.toInt()))

    /**
     * Exact text match, waiting up to 30 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun transactionsScreenShowsTheAccountsTransactionsOfTheDefaultPeriod() {
        startGraph()
        openTransactions()
        waitForText("ACME PLUMBING INV 7")
        // The default period is three months, so the two-year-old transaction is not listed.
        assertTrue(compose.onAllNodesWithText("OLD COFFEE").fetchSemanticsNodes().isEmpty())

        // A longer period reloads the account's transactions over that period.
        // The period picker is the list's last item; a long list leaves it off screen until scrolled to.
        compose.waitUntil(60_000) {
            // Each scrollable node is asked to scroll to "3 Months". runCatching ignores the lists
            // that do not hold it, and the outer wait repeats until the label is composed.
            compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().indices.forEach { i ->
                runCatching { compose.onAllNodes(hasScrollToIndexAction())[i].performScrollToNode(hasText("3 Months")) }
            }
            compose.onAllNodesWithText("3 Months").fetchSemanticsNodes().isNotEmpty()
        }
        // The picker shows the current period; choosing 24 Months reloads the transactions.
        compose.onNodeWithText("3 Months").performClick()
        compose.onNodeWithText("24 Months").performClick()
        waitForText("OLD COFFEE")
        // Two transaction requests: the first load over three months and the reload over 24
        // months.
        assertEquals(2, server.requests("/BankAccounts/$accountId/transactions").size)
    }

    @Test
    fun anExpiredBankSignInAsksToSignInAgainAndOpensLinkForThatAccount() {
        // FeedStatus is changed on the stored account before the screen opens, so the server
        // reports a feed that needs signing in again.
        server.store.table("BankAccount").get(accountId).addProperty("FeedStatus", "ReauthenticationRequired")
        startGraph()
        val scenario = openTransactions()
        waitForText("Please login again.")
        compose.onNodeWithText("Okay").performClick()
        var link: Intent? = null
        // onActivity runs on the main thread; the lambda then reports whether an intent was
        // captured.
        compose.waitUntil(30_000) { scenario.onActivity { link = shadowOf(it).nextStartedActivity }; link != null }
        assertEquals(Plaid.ACTION_OPEN_LINK, link!!.action)
        // The link token is requested through the account's own path, once.
        assertEquals(1, server.requests("/Plaid/$accountId/linkToken").size)
        assertTrue(compose.onAllNodesWithText("Please login again.").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aFeedStillLoadingSaysSoAndGoesBackToTheAccounts() {
        // A NotReady feed makes the screen show its connecting message.
        server.store.table("BankAccount").get(accountId).addProperty("FeedStatus", "NotReady")
        startGraph()
        val scenario = openTransactions()
        waitForText("Connecting to your bank")
        compose.onNodeWithText("Back to accounts").performClick()
        compose.waitForIdle()
        // "Back to accounts" finishes the activity.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
