/*
 * Tests bank rules at three levels against a StubServer. The first level is the validity checks on
 * Condition and SuggestedLineItem. The second is the BankRulesRepositoryImpl calls, whose flows
 * are read for their first emission inside runBlocking. The third is the BankRules Compose page
 * driven by BankRulesViewModel. signIn points the application at a new server and stores a token
 * before repository() or showRules builds a client, so each test starts with no rules. The split
 * and plumbing helpers supply the line items and the condition the rules are built from.
 */
package bank

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.api.landlord.PropertyApi
import app.onboarding.BankRulesViewModel
import app.repository.BankRepository
import app.repository.PropertyRepositoryImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import bankrule.ui.BankRules
import java.time.Duration
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankRuleApi
import app.di.OkHttpModule
import app.di.RetrofitModule
import app.repository.BankRulesRepositoryImpl
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.ConditionOperator
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleField
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleSuggestion
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import java.math.BigDecimal

/** Bank rules: what makes a condition and a split valid, and saving, listing and deleting rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankRulesTest {

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("rules@rental-app.example", "secret1")))
    }

    @After
    fun stop() = server.close()

    /**
     * Each call builds a new client over the interceptor-wrapped Retrofit, so it sends the token
     * stored in signIn.
     */
    private fun repository() = BankRulesRepositoryImpl(
        RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app)).create(BankRuleApi::class.java), app)

    /**
     * A spend line item whose share is the fourth argument. The share is parsed from a String so
     * the decimal stays exact, and the other fields are null or false.
     */
    private fun split(pct: String, category: String) =
        SuggestedLineItem(TransactionType.SPEND, category, null, BigDecimal(pct), null, null, false)

    /**
     * A valid Description-contains condition; tests copy it with another field or value.
     */
    private val plumbing = Condition(BankRuleField.Description, ConditionOperator.Contains, "plumbing")

    @Test
    fun aConditionNeedsFieldOperatorAndValueAndASplitAShareUpToAHundred() {
        assertTrue(plumbing.isValidCondition())
        // With the field switched to Amount, Contains no longer fits, so the condition is invalid;
        // Amount offers only Equal, GreaterThanOrEqual and LessThanOrEqual.
        assertFalse(plumbing.copyWithField(BankRuleField.Amount).isValidCondition())
        assertEquals(listOf(ConditionOperator.Equal, ConditionOperator.GreaterThanOrEqual, ConditionOperator.LessThanOrEqual),
            plumbing.copyWithField(BankRuleField.Amount).getOperatorChoices())
        // A share of 100 is valid, while 0 and 120 are not. A share of 50 becomes invalid once its
        // type is changed to RECEIVE.
        assertTrue(split("100", "Repairs").isValidSplit)
        assertFalse(split("0", "Repairs").isValidSplit)
        assertFalse(split("120", "Repairs").isValidSplit)
        assertFalse(split("50", "Repairs").copyWithType(TransactionType.RECEIVE).isValidSplit)
    }

    @Test
    fun rulesAreSavedListedAndDeletedAndAnUnbalancedSplitIsRefused() = runBlocking {
        val repo = repository()
        // The two splits add up to 100 (75 + 25). createBankRule's first emission is true when the
        // save succeeds.
        val rule = CreateBankRule("Plumber", emptyList(), listOf(plumbing), BankRuleSuggestion(listOf(split("75", "Repairs"), split("25", "Supplies"))))
        assertTrue(repo.createBankRule(rule).first())

        // single() also asserts that the server holds exactly this one rule.
        val saved = repo.fetchBankRules().first().single()
        assertEquals("Plumber", saved.name)
        // Line items come back in the order they were sent.
        assertEquals(listOf("Repairs", "Supplies"), saved.suggestion.lineItems.map { it.category })

        // A single split of 75 does not reach 100.
        val unbalanced = rule.copy(suggestion = BankRuleSuggestion(listOf(split("75", "Repairs"))))
        // runCatching captures the exception thrown when the update's flow is collected, so the
        // failure can be asserted.
        val refused = runCatching { repo.updateBankRule(saved.id, unbalanced).first() }
        assertTrue(refused.isFailure)
        // The repository's save state is left false after the refused update.
        assertFalse(repo.getSaveState().value)

        // Deleting takes the saved rule object; the list is empty afterwards.
        assertTrue(repo.deleteBankRule(saved).first())
        assertTrue(repo.fetchBankRules().first().isEmpty())
    }

    @get:Rule
    val compose = createComposeRule()

    /** Shows the rules page on [repo]'s rules and returns its view model. */
    private fun showRules(repo: BankRulesRepositoryImpl): BankRulesViewModel {
        val retrofit = RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app))
        val viewModel = BankRulesViewModel(repo, PropertyRepositoryImpl(retrofit.create(PropertyApi::class.java), app),
            BankRepository(app, retrofit.create(BankReconciliationApi::class.java), retrofit.create(BankLinkApi::class.java), retrofit.create(BankAccountApi::class.java)))
        compose.setContent { BankRules(createBankRule = {}, editBankRule = {}, viewModel = viewModel, back = {}) }
        return viewModel
    }

    @Test
    fun theRulesPageListsTheRulesSearchesByNameAndADeletedRuleLeavesTheList() {
        val repo = repository()
        runBlocking {
            repo.createBankRule(CreateBankRule("Plumber", emptyList(), listOf(plumbing), BankRuleSuggestion(listOf(split("100", "Repairs"))))).first()
            // Gardener's condition is plumbing copied with the value "garden", so the two rules
            // differ in name, value and category.
            repo.createBankRule(CreateBankRule("Gardener", emptyList(), listOf(plumbing.copyWithValue("garden")), BankRuleSuggestion(listOf(split("100", "Gardening"))))).first()
        }
        val viewModel = showRules(repo)
        // Waits until the rules have loaded from the server.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Gardener").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Plumber").assertExists()
        // Each split shows as "Set category to <category>". The next check ensures no row shows
        // the text "Set" in place of a category.
        compose.onNodeWithText("Set category to Repairs").assertExists()
        compose.onNodeWithText("Set category to Set", substring = true).assertDoesNotExist()

        // The search field narrows the list by rule name.
        compose.onNode(hasSetTextAction()).performTextInput("gard")
        // "gard" matches Gardener but not Plumber, so Plumber disappearing shows the name filter
        // has applied.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Plumber").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Gardener").assertExists()

        // The rule to delete is fetched from the server by name and passed to the view model, as
        // the page would pass it.
        viewModel.deleteBankRule(runBlocking { repo.fetchBankRules().first() }.first { it.name == "Gardener" })
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Gardener").fetchSemanticsNodes().isEmpty() }
        // The server itself now lists only Plumber.
        assertEquals(listOf("Plumber"), runBlocking { repo.fetchBankRules().first() }.map { it.name })
    }

    @Test
    fun aRuleWhoseOnlyConditionIsTheTransactionTypeShowsNoNullCondition() {
        // As the rule editor saves a rule whose blank condition was removed: only the transaction type.
        val repo = repository()
        runBlocking {
            // The rule's only condition is TransactionType Equal "Receive".
            repo.createBankRule(CreateBankRule("All rent", emptyList(),
                listOf(Condition(BankRuleField.TransactionType, ConditionOperator.Equal, "Receive")),
                BankRuleSuggestion(listOf(split("100", "Rent"))))).first()
        }
        showRules(repo)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("All rent").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Set category to Rent").assertExists()
        // No text on the page may contain "null".
        compose.onNodeWithText("null", substring = true).assertDoesNotExist()
    }
}
