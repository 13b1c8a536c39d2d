/*
 * Runs SettingsSubscriptionActivity under Compose tests against a local Backend, with Koin started
 * from appModule, definitionsModule and the billingModule declared below. The rule chain starts
 * Backend and Koin before the activity rule launches, and stops them after the activity ends. The
 * paid and cancelled cases insert a Subscription row and recreate the activity so that it reloads.
 * Assertions poll with waitFor, idling Compose on each round until the expected text appears.
 */
package launcher

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di.appModule
import app.di.definitionsModule
import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionViewModel
import app.onboarding.SubscriptionViewModel3
import app.repository.FeatureTrialRepository2
import app.repository.SubscriptionRepositoryImpl
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import com.valsaria.landlordstudio.UI.view.settingsSubscription.CancelSubscriptionActivity
import storage.PreferenceStore
import com.valsaria.landlordstudio.UI.view.settingsSubscription.SettingsSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.waitFor

/** Billing & Subscription (SettingsSubscriptionActivity): plans for an unpaid account, the plan and cancel for a paid one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingTest {
    /**
     * lateinit because it is created in the chain's before() rather than at construction, which
     * gives each test its own backend.
     */
    private lateinit var backend: Backend

    val rule = createAndroidComposeRule<SettingsSubscriptionActivity>()

    /**
     * The outer resource wraps the activity rule, so Koin and the backend exist before the
     * activity is created and are torn down only after it closes. In the reverse order the
     * activity would start before any Koin definitions were loaded.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend = Backend()
            startKoin {
                androidContext(ApplicationProvider.getApplicationContext<Application>())
                modules(appModule, definitionsModule, billingModule)
            }
        }

        override fun after() {
            stopKoin()
            backend.close()
        }
    }).around(rule)

    /**
     * substring = true, so the text only has to occur somewhere inside a node's text.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun unpaidAccountSeesThePlans() {
        waitFor { rule.waitForIdle(); shows("Scale your property portfolio") }
        rule.onNodeWithText("Yearly").assertExists()
        rule.onNodeWithText("Monthly").performClick()
        // Switching to Monthly is expected to show the $24.00 price.
        waitFor { rule.waitForIdle(); shows("$24.00") }
    }

    @Test
    fun paidAccountSeesItsPlanAndCancels() {
        // A Pro subscription billed yearly for the test account's organisation.
        backend.table("Subscription").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro"); addProperty("billingInterval", "Year")
        })
        // Recreating the activity makes the screen load again with the inserted row.
        rule.activityRule.scenario.recreate()
        waitFor { rule.waitForIdle(); shows("Billed yearly (active)") }
        // An active yearly Pro plan shows its next payment of US$240.00 and hides Delete Account.
        rule.onNodeWithText("Next payment: US$240.00", substring = true).assertExists()
        rule.onNodeWithText("Delete Account").assertDoesNotExist()
        rule.onNodeWithText("Cancel Subscription").performClick()
        rule.waitForIdle()
        val cancel = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(CancelSubscriptionActivity::class.java.name, cancel.component!!.className)
    }

    @Test
    fun cancelledPlanCanDeleteTheAccount() {
        // A cancelled plan is expected to replace Cancel Subscription with Delete Account.
        backend.table("Subscription").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro")
            addProperty("status", "Canceled"); addProperty("canceledAt", "2026-12-01T10:00:00")
        })
        rule.activityRule.scenario.recreate()
        waitFor { rule.waitForIdle(); shows("Delete Account") }
        rule.onNodeWithText("Cancel Subscription").assertDoesNotExist()
        rule.onNodeWithText("Delete Account").performClick()
        // The confirmation needs "delete" typed into the dialog's text field before Delete is
        // pressed.
        rule.onNode(hasSetTextAction()).performTextInput("delete")
        rule.onNodeWithText("Delete").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        waitFor { rule.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // After deletion the login screen starts, one DELETE request goes to /Account, the access
        // token is cleared from PreferenceStore and the account is gone from the server store.
        assertEquals("DELETE", backend.server.requests("/Account").single().method)
        assertNull(PreferenceStore.getString("access_token"))
        assertNull(backend.server.store.account(backend.account.email))
    }
}

/** The view models the billing page and its dialogs resolve, as the app's module binds them. */
val billingModule = module {
    // Both repositories are singletons, so the two subscription view models share one
    // SubscriptionRepositoryImpl.
    single { SubscriptionRepositoryImpl(get(), get()) }
    single { FeatureTrialRepository2(get(), get()) }
    viewModel { SubscriptionViewModel3(get<SubscriptionRepositoryImpl>(), get<FeatureTrialRepository2>()) }
    viewModel { SubscriptionViewModel(get<SubscriptionRepositoryImpl>()) }
    viewModel { FlagViewModel() }
}
