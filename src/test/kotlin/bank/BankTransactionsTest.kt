/*
 * Seeds a linked account with three transactions of different ages and one bank rule in the
 * StubServer's store, then reads the transactions back through the app's own Retrofit
 * BankAccountApi. Setup must write the server's base URL into the application metadata and an
 * access token into PreferenceStore before fetch builds a client. The test checks three things:
 * the chosen period filters transactions by date, the newest come first, and the server's rule
 * matching turns percentage splits into amounts.
 */
package bank

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.BankAccountApi
import app.di.OkHttpModule
import app.di.RetrofitModule
import app.util.AppInfoHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BankArea
import server.StubServer
import storage.PreferenceStore
import java.math.BigDecimal
import java.time.LocalDate

/** A linked account's transactions as the transactions screen loads them: by period, with rule suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankTransactionsTest {

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var accountId: String

    @Before
    fun linkedAccountWithTransactions() {
        server = StubServer.start()
        // Robolectric may leave metaData null, so a fresh Bundle is used in that case; the key is
        // then added to whichever bundle results.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val owner = server.store.addAccount("feeds@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(owner))
        val link = BankArea.newLink(server.store, owner, "Northwind Bank", "Plaid")
        // The account's "Id" is kept as a string, but fetch converts it with toInt, so it must be
        // numeric.
        accountId = BankArea.newAccount(server.store, owner, link, "acc-1", "Everyday", "0042", "Checking").get("Id").asString
        // Dates are relative to today, so the period windows hold on whatever day the test runs.
        // Ages of 10, 100 and 400 days put one transaction inside three months, two inside a year
        // and one outside both.
        val today = LocalDate.now()
        // What the bank's feed delivers.
        BankArea.addTransaction(server.store, accountId, "ACME PLUMBING INV 7", "80.00", "Spend", today.minusDays(10), "Service")
        BankArea.addTransaction(server.store, accountId, "RENT FLAT 2", "950.00", "Receive", today.minusDays(100), "Transfer")
        BankArea.addTransaction(server.store, accountId, "ACME PLUMBING INV 3", "40.00", "Spend", today.minusDays(400), "Service")
        // A bank rule: money out whose description contains "plumbing" is split 75/25.
        server.store.table("BankRule").insert(JsonObject().apply {
            addProperty("OrganisationId", owner.organisationId)
            addProperty("name", "Plumber")
            add("applyToLinkedBankAccountIds", JsonArray())
            add("conditions", JsonArray().apply { add(JsonObject().apply {
                addProperty("field", "Description"); addProperty("operator", "Contains"); addProperty("value", "plumbing") }) })
            add("suggestion", JsonObject().apply { add("lineItems", JsonArray().apply {
                // The split is given as percentages rather than amounts, so the server must scale
                // them by each matching transaction's value.
                add(JsonObject().apply { addProperty("type", "Spend"); addProperty("category", "Repairs"); addProperty("amountPercentage", 75) })
                add(JsonObject().apply { addProperty("type", "Spend"); addProperty("category", "Supplies"); addProperty("amountPercentage", 25) })
            }) })
        })
    }

    @After
    fun stop() = server.close()

    /**
     * Builds a new client on each call. runBlocking waits for the suspend call, and body()!!
     * throws if the response carries no body.
     */
    private fun fetch(amount: Int, unit: TransactionPeriodUnit) = runBlocking {
        val api = RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app)).create(BankAccountApi::class.java)
        api.fetchBankAccountTransactions(AppInfoHelper.getAppId(app.applicationInfo), accountId.toInt(), amount, unit).body()!!
    }

    @Test
    fun thePeriodChosenBoundsTheTransactionsAndRulesSuggestASplit() {
        val threeMonths = fetch(3, TransactionPeriodUnit.Month)
        assertEquals(3, threeMonths.data.transactionPeriodAmount)
        val recent = threeMonths.data.transactions.single()
        assertEquals("ACME PLUMBING INV 7", recent.description)
        assertEquals(TransactionType.SPEND, recent.transactionType)
        assertEquals(SuggestionStatus.MATCH_FOUND, recent.suggestionStatus)
        assertEquals("Plumber", recent.suggestions!!.single().ruleName)
        // 75% and 25% of 80.00 give 60.00 and 20.00. BigDecimal equality counts scale, so the
        // amounts must come back with exactly two decimals.
        assertEquals(listOf(BigDecimal("60.00"), BigDecimal("20.00")), recent.suggestions!!.single().lineItems!!.map { it!!.totalAmount })
        // A null next link means the whole period came back in one page.
        assertNull(threeMonths.paging!!.next)

        val year = fetch(1, TransactionPeriodUnit.Year)
        // The 400-day-old transaction falls outside a year, and the list is ordered newest first.
        assertEquals(listOf("ACME PLUMBING INV 7", "RENT FLAT 2"), year.data.transactions.map { it.description })
        // Money in matches no money-out rule.
        assertEquals(SuggestionStatus.UNRECOGNIZED, year.data.transactions[1].suggestionStatus)
    }
}
