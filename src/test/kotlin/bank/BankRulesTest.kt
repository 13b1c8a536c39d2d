package bank

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.PrireLorApi
import app.di2.OkHttpModule
import app.di2.RetrofitModule
import app.repository.BankRulesRepositoryImpl
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.ConditionOperator
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreatePrireLor
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.PrireLorField
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.PrireLorSuggestion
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

    private fun repository() = BankRulesRepositoryImpl(
        RetrofitModule.provideRetrofitWithInterceptors(OkHttpModule.provideOkHttpClient(app)).create(PrireLorApi::class.java), app)

    private fun split(pct: String, category: String) =
        SuggestedLineItem(TransactionType.SPEND, category, null, BigDecimal(pct), null, null, false)

    private val plumbing = Condition(PrireLorField.Description, ConditionOperator.Contains, "plumbing")

    @Test
    fun aConditionNeedsFieldOperatorAndValueAndASplitAShareUpToAHundred() {
        assertTrue(plumbing.isValidCondition())
        assertFalse(plumbing.copyWithField(PrireLorField.Amount).isValidCondition())
        assertEquals(listOf(ConditionOperator.Equal, ConditionOperator.GreaterThanOrEqual, ConditionOperator.LessThanOrEqual),
            plumbing.copyWithField(PrireLorField.Amount).getOperatorChoices())
        assertTrue(split("100", "Repairs").isValidSplit)
        assertFalse(split("0", "Repairs").isValidSplit)
        assertFalse(split("120", "Repairs").isValidSplit)
        assertFalse(split("50", "Repairs").copyWithType(TransactionType.RECEIVE).isValidSplit)
    }

    @Test
    fun rulesAreSavedListedAndDeletedAndAnUnbalancedSplitIsRefused() = runBlocking {
        val repo = repository()
        val rule = CreatePrireLor("Plumber", emptyList(), listOf(plumbing), PrireLorSuggestion(listOf(split("75", "Repairs"), split("25", "Supplies"))))
        assertTrue(repo.createPrireLor(rule).first())

        val saved = repo.fetchBankRules().first().single()
        assertEquals("Plumber", saved.name)
        assertEquals(listOf("Repairs", "Supplies"), saved.suggestion.lineItems.map { it.category })

        val unbalanced = rule.copy(suggestion = PrireLorSuggestion(listOf(split("75", "Repairs"))))
        val refused = runCatching { repo.updatePrireLor(saved.id, unbalanced).first() }
        assertTrue(refused.isFailure)
        assertFalse(repo.getSaveState().value)

        assertTrue(repo.deletePrireLor(saved).first())
        assertTrue(repo.fetchBankRules().first().isEmpty())
    }
}
