/*
 * Runs the full bank-feeds navigation host under MyApplication, with a tall screen qualifier,
 * against a StubServer. Setup takes the application from the rule's activity, which is already
 * launched, points it at the server and stores a token. Teardown stops the global Koin context as
 * well as closing the server. The plan helper builds the CurrentSubscription that BankFeedsMainNav
 * receives, with the given strings as product features. Both tests seed one linked bank with one
 * account and then follow the UI through semantics waits.
 */
package bank

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.bankfeeds.BankFeedsMainNav
import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.currentSubscription.SubscribedProductFeature
import com.valsaria.landlordstudio.data.model.currentSubscription.SubscriptionProduct
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BankArea
import server.StubServer
import storage.PreferenceStore
import java.time.LocalDateTime

/** The Compose bank-feeds home: the linked banks with their settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w400dp-h1000dp")
class BankFeedsNavTest {

    /**
     * The rule launches a ComponentActivity, whose application is the MyApplication given in the
     * class's Config.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StubServer
    private lateinit var account: server.Store.Account

    @Before
    fun signIn() {
        server = StubServer.start()
        // Rules run before @Before, so the activity exists here and its application is the
        // configured one.
        val app = compose.activity.application
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        account = server.store.addAccount("feeds@rental-app.example", "secret1")
        PreferenceStore.put("access_token", server.store.issueToken(account))
        LandlordApp.dataStore = TemplateLoader().apply { country = "United Kingdom" }
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    /**
     * Each feature name fills both arguments of SubscribedProductFeature. For example,
     * plan("BANK_FEEDS") gives product 1, "PRO", with one feature; the start time is now and the
     * remaining fields are null or false.
     */
    private fun plan(vararg features: String) = CurrentSubscription(LocalDateTime.now(), null, null,
        SubscriptionProduct(1, "PRO", features.map { SubscribedProductFeature(it, it) }), null, false, false, false, null, null)

    /**
     * Waits up to 15 s for any node whose text contains the string.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aPlanWithBankFeedsListsTheBanksAndTheSettingsOpenTheBankRules() {
        val link = BankArea.newLink(server.store, account, "Northwind Bank", "Plaid")
        BankArea.newAccount(server.store, account, link, "acc-1", "Everyday", "0042", "Checking")
        // The BANK_FEEDS feature is passed so the host shows the banks list.
        compose.setContent { BankFeedsMainNav(plan("BANK_FEEDS")) }
        waitForText("Northwind Bank")

        // The list's first button is the settings one: it shows the bank settings over the list.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Northwind Bank")))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Bank settings")
        // No rules are seeded on the server, so the rules page shows its empty message.
        compose.onNodeWithText("Bank rules").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("You currently have no rules set up")
    }

    @Test
    fun theBusySpinnerGoesOnceTheBanksAreListed() {
        val link = BankArea.newLink(server.store, account, "Northwind Bank", "Plaid")
        BankArea.newAccount(server.store, account, link, "acc-1", "Everyday", "0042", "Checking")
        compose.setContent { BankFeedsMainNav(plan("BANK_FEEDS")) }
        waitForText("Northwind Bank")
        // An indeterminate ProgressBarRangeInfo marks a spinner; the test waits until no such node
        // is left after the bank has shown.
        compose.waitUntil(15_000) {
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isEmpty()
        }
    }

}
