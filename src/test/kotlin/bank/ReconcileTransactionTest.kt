/*
 * Exercises the reconciliation of one seeded spend of 80.00 in two ways: through
 * BankTransactionsActivity's screens, and directly through the ReconcileViewModel taken from Koin.
 * Setup seeds the StubServer, signs in through PreferenceStore, adds "Repairs" to the account's
 * tenants list and starts Koin. Koin gets the app's definitions plus repositories built on the
 * Retrofit named "LandlordStudio". The UI test picks a category and the organisation, taps
 * Reconcile and reads the stored transaction back. The view-model tests check that an unbalanced
 * split is refused without a request and that percentage suggestions become amounts.
 */
package bank

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.api.landlord.LeaseApi
import app.api.landlord.SupplierApi
import app.di.definitionsModule
import app.di.ApiModule
import app.landlord.ui.AccountJsonParser
import app.model.AlphaOption
import app.onboarding.ReconcileViewModel
import app.onboarding.ReconciliationViewModel
import app.repository.BankRepository
import app.repository.LeaseRepository
import app.repository.PropertiesRepository
import app.repository.PropertyRepositoryImpl
import app.repository.SuppliersRepositoryImpl
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.BankTransactionsActivity
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestedLineItemDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import server.BankArea
import server.Store
import server.StubServer
import storage.PreferenceStore
import java.time.LocalDate

/** Reconciling a bank transaction from an account's transactions (the reconcile screen), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReconcileTransactionTest {

    /**
     * An empty rule launches no activity; the compose lookups find whatever content the
     * ActivityScenario launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var accountId: String
    private lateinit var owner: Store.Account
    /**
     * Only the UI test launches an activity, so teardown closes it only when it has been set.
     */
    private var scenario: ActivityScenario<BankTransactionsActivity>? = null

    @Before
    fun linkedAccount() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        owner = server.store.addAccount("reconcile@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(owner))
        val link = BankArea.newLink(server.store, owner, "Northwind Bank", "Plaid")
        accountId = BankArea.newAccount(server.store, owner, link, "acc-1", "Everyday", "0042", "Checking").get("Id").asString
        BankArea.addTransaction(server.store, accountId, "ACME PLUMBING INV 7", "80.00", "Spend", LocalDate.now().minusDays(10), "Service")
        // The account's expense categories, as the account load leaves them.
        AccountJsonParser.getAccount().tenants.add(AlphaOption().apply { name = "Repairs" })
        startKoin {
            androidContext(app)
            modules(definitionsModule, module {
                // A lambda rather than a value, so each lookup of the named Retrofit happens
                // inside the definition that needs it.
                val retrofit: org.koin.core.scope.Scope.() -> Retrofit = { get(named("LandlordStudio")) }
                single { BankRepository(get(), retrofit().create(BankReconciliationApi::class.java),
                    retrofit().create(BankLinkApi::class.java), retrofit().create(BankAccountApi::class.java)) }
                single { LeaseRepository(app, retrofit().create(LeaseApi::class.java)) }
                single { SuppliersRepositoryImpl(retrofit().create(SupplierApi::class.java), get()) }
                single { ApiModule.providePropertyApi(get(named("LandlordStudio"))) }
                // bind also registers the instance under PropertiesRepository, so requests for the
                // interface get it.
                single { PropertyRepositoryImpl(propertiesApi = get(), applicationContext = get()) } bind PropertiesRepository::class
                viewModel { ReconciliationViewModel(get<BankRepository>(), get<LeaseRepository>(), get<SuppliersRepositoryImpl>()) }
            })
        }
    }

    @After
    fun stop() {
        scenario?.close()
        // Removes every tenant, including the one setup added, so the next setup starts from an
        // empty list.
        AccountJsonParser.getAccount().tenants.clear()
        // Koin refuses to start while it is already running, so it must be stopped before the next
        // test's setup.
        stopKoin()
        server.close()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * single() throws unless the table holds exactly one row; setup adds one transaction.
     */
    private fun stored() = server.store.table("BankTransaction").all().single()

    /** Scrolls the reconcile screen's list (longer than the window) to [text]. */
    private fun scrolledTo(text: String): SemanticsNodeInteraction {
        compose.waitUntil(30_000) {
            runCatching {
                compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Single"))).performScrollToNode(hasText(text))
            }.isSuccess
        }
        return compose.onAllNodesWithText(text).onLast()
    }

    private fun openReconcileScreen() {
        // The account id travels as an Int extra under "accountID", so the string id must be
        // numeric.
        scenario = ActivityScenario.launch<BankTransactionsActivity>(
            Intent(app, BankTransactionsActivity::class.java).putExtra("accountID", accountId.toInt()))
        waitForText("ACME PLUMBING INV 7")
        compose.onAllNodesWithText("ACME PLUMBING INV 7").onFirst().performClick()
        // The reconcile screen opens over the list, its mode choice first.
        waitForText("Split")
    }

    @Test
    fun aTransactionReconciledAsAnOrganisationExpenseReachesTheBackend() {
        openReconcileScreen()
        // Opens the category dialog, picks the "Repairs" entry seeded into tenants in setup, then
        // confirms with the dialog's Select button.
        scrolledTo("Select category").performClick()
        compose.onAllNodesWithText("Repairs").onLast().performClick()
        compose.onAllNodesWithText("Select").onLast().performClick()
        // The expense is the organisation's own, not a property's.
        scrolledTo("Property *").performClick()
        waitForText("Organi")
        compose.onAllNodesWithText("Organi", substring = true).onLast().performClick()
        scrolledTo("Reconcile").performClick()

        // Polls until the stored transaction's bankReconciliationId is no longer JSON null, the
        // sign that the reconcile request was stored.
        compose.waitUntil(30_000) { !stored().get("bankReconciliationId").isJsonNull }
        val line = stored().getAsJsonArray("reconciledLineItems").single().asJsonObject
        assertEquals("Repairs", line.get("category").asString)
        assertEquals("Spend", line.get("type").asString)
        // compareTo ignores scale, so 80, 80.0 and 80.00 all pass; the one line takes the whole
        // 80.
        assertEquals(0, line.get("totalAmount").asBigDecimal.compareTo(80.toBigDecimal()))
        // Saved, the screen closes and the account's transactions are asked for again.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Single").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun splitsThatDoNotAddUpToTheTransactionAreRefusedBeforeAnythingIsSent() {
        val viewModel: ReconcileViewModel = getKoin().get()
        // Passes a null amount with Month. first() takes the repository flow's first emission, and
        // !! fails the test if it is null.
        val response = runBlocking {
            getKoin().get<BankRepository>().fetchTransactions(accountId.toInt(), null,
                com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit.Month).first()!!.data
        }
        val transaction = response.transactions.single()
        // Selecting the transaction gives one line item, which single() checks.
        viewModel.onTransactionSelected(transaction, null)
        val line = viewModel.lineItemsState.value.single()
        // 50 of the 80 spent is accounted for.
        viewModel.updateAmount(line.uniqueId, ui.form.CurrencyValue(50.toBigDecimal()))
        // 50 assigned against 80 spent leaves a remaining amount of −30, as asserted below.
        val remaining = runBlocking { viewModel.remainingAmount.first()!! }
        assertEquals(0, remaining.compareTo((-30).toBigDecimal()))
        // Saving with a non-zero remaining amount must stop in the view model. The test waits for
        // its dialog, then checks that no reconcile request reached the server.
        viewModel.saveReconciliation(transaction, response, remaining, viewModel.lineItemsState.value, null, "", null)
        compose.waitUntil(10_000) { viewModel.dialogState != null }
        assertEquals("Remaining amount must be zero", viewModel.dialogState!!.title)
        assertEquals(0, server.requests("/BankReconciliation/transaction").size)
    }

    @Test
    fun aSuggestionSplitByPercentagesGivesEachLineItsShareOfTheTransaction() {
        val viewModel: ReconcileViewModel = getKoin().get()
        val transaction = runBlocking {
            getKoin().get<BankRepository>().fetchTransactions(accountId.toInt(), null,
                com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit.Month).first()!!.data
        }.transactions.single()
        // Only the type, the category and the percentage in the fourth argument are set; every
        // other field is null or false.
        fun share(percent: Int) = SuggestedLineItemDto(TransactionType.SPEND, "Repairs", null, percent.toBigDecimal(),
            null, null, null, null, false, null, null)
        // A rule that splits the 80 spent 25% / 75%.
        viewModel.applySuggestionLines(SuggestionResponseDto(null, "Plumbing", null, listOf(share(25), share(75))), transaction, null)
        // Waits for both lines to carry the suggested category before their amounts are read.
        compose.waitUntil(10_000) { viewModel.lineItemsState.value.let { it.size == 2 && it.all { l -> l.category == "Repairs" } } }
        val amounts = viewModel.lineItemsState.value.map { it.amount.toDecimal()!! }
        // Lines keep the suggestion's order: 25% of 80 is 20 and 75% is 60. toDecimal()!! fails
        // the test on an empty amount.
        assertEquals(0, amounts[0].compareTo(20.toBigDecimal()))
        assertEquals(0, amounts[1].compareTo(60.toBigDecimal()))
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onNodeWithTextFirst(text: String) =
        onAllNodesWithText(text).onFirst()
}
