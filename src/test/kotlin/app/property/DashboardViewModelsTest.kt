/*
 * Tests the dashboard's view models and two of their Compose widgets without the launcher. start()
 * runs a StubServer, points the app's base URL at it through application metadata, and signs an
 * account in. It seeds payments and expenses dated this month, plus a LandlordApp.dataStore whose
 * bookings and tenants options decide which rows count. repository() builds the real
 * AnalyticsWidgetRepositoryImpl over Retrofit against that server; Settings and Analytics are
 * in-memory implementations of the preferences and widget repositories. Each view model is loaded
 * and awaited with a timeout before any content is set on the compose rule.
 */
package app.property

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.AnalyticsWidgetApi
import app.di.OkHttpModule
import app.landlord.ui.LandlordApp
import app.model.AlphaOption
import app.model.Booking
import app.model.TemplateLoader
import app.onboarding.CashflowWidgetViewModel
import app.onboarding.DashboardViewModel
import app.preferences.UserSettingsRepository
import app.repository.AnalyticsWidgetRepository
import app.repository.AnalyticsWidgetRepositoryImpl
import app.util.AppInfoHelper
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.valsaria.landlordstudio.data.model.UserPreferences
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidget
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.Breakdown
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.cashflow.CashflowWidget
import app.onboarding.AnalyticsWidgetsViewModel
import app.ui.form.PaymentFilter
import app.ui.metrics.DashboardMetricsTiles
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.Dispatchers
import app.landlord.ui.AppUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import storage.PreferenceStore
import java.math.BigDecimal
import java.time.LocalDate

/** The dashboard's cashflow widget and expense breakdown, through their view models. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DashboardViewModelsTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Every seeded row is dated on this day, so a range built around it includes all four rows.
     */
    private val month = LocalDate.now().withDayOfMonth(1)

    /** Settings kept in memory: the stored range, or none. */
    private class Settings(range: Pair<LocalDate, LocalDate>?) : UserSettingsRepository {
        // Every field is null except the date range. Only setDateRange changes the value, so the
        // flow emits again only when a test stores a range.
        val prefs = MutableStateFlow(UserPreferences(null, range, null, null))
        override val preferencesFlow: Flow<UserPreferences> = prefs
        // Replacing the value makes preferencesFlow emit the new range, which the date-range test
        // reads back through the view model.
        override suspend fun setDateRange(dateRange: Pair<LocalDate, LocalDate>) { prefs.value = prefs.value.copy(dashboardDateRange = dateRange) }
        // The other members do nothing, and the report calls answer true at once through flowOf.
        override suspend fun setQuickGuideDismissed(dismissed: Boolean) {}
        override suspend fun setPaymentsTooltipStep(step: Int) {}
        override suspend fun setDefaultFavourites(reports: Reports, force: Boolean) {}
        override fun addFavouriteReport(report: String) = flowOf(true)
        override suspend fun resetQuickGuide() {}
        override suspend fun setReviewToolTipDismissed(dismissed: Boolean, force: Boolean) {}
        override fun removeFavouriteReport(report: String) = flowOf(true)
        override suspend fun clearTooltips() {}
    }

    /**
     * get:Rule puts the annotation on the property's getter, where JUnit looks for rules.
     */
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun start() {
        server = StubServer.start()
        // Keeps any metadata bundle already present and creates one if there is none, then stores
        // the server's base URL under AppInfoHelper's key.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        // The issued token is stored under access_token before any view model sends a request.
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // Every row gets the account's organisation and the amount; each pair adds one more string
        // column, such as the date, property or category.
        fun add(table: String, amount: String, vararg fields: Pair<String, String>) = server.store.table(table).insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("Amount", amount)
            fields.forEach { addProperty(it.first, it.second) }
        })
        // Income rows: 1200 on property 1 and 800 on property 2, both Rent.
        add("Payment", "1200", "PaymentDate" to month.toString(), "PropertyId" to "1", "Category" to "Rent")
        add("Payment", "800", "PaymentDate" to month.toString(), "PropertyId" to "2", "Category" to "Rent")
        // Expense rows, both on property 1: 150 for Repairs and 40 for Insurance.
        add("Expense", "150", "PaymentDate" to month.toString(), "PropertyId" to "1", "Category" to "Repairs")
        add("Expense", "40", "PaymentDate" to month.toString(), "PropertyId" to "1", "Category" to "Insurance")
        // Only property 1's booking is confirmed and only the Repairs option is selected. The
        // cashflow test expects exactly these to count, so income is 1200 rather than 2000, and
        // expenses are 150 rather than 190.
        LandlordApp.dataStore = TemplateLoader().apply {
            bookings.add(Booking().apply { propertyId = "1"; confirmed = true })
            bookings.add(Booking().apply { propertyId = "2"; confirmed = false })
            tenants.add(AlphaOption().apply { value = "Repairs"; selected = true })
            tenants.add(AlphaOption().apply { value = "Insurance"; selected = false })
        }
    }

    @After
    fun stop() = server.close()

    private fun repository(): AnalyticsWidgetRepositoryImpl {
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonSerializer<LocalDate> { d, _, _ -> JsonPrimitive(d.toString()) })
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { j, _, _ -> LocalDate.parse(j.asString) })
            .create()
        // Retrofit requires a base URL that ends in a slash, hence the added "/"; the client comes
        // from OkHttpModule, the app's own setup.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
        return AnalyticsWidgetRepositoryImpl(retrofit.create(AnalyticsWidgetApi::class.java), app)
    }

    @Test
    fun cashflowWidgetShowsTheConfirmedPropertyAndSelectedCategories() = runBlocking {
        val vm = CashflowWidgetViewModel(repository(), Settings(null))
        // The range runs from the first of last month to the last day of this month, two calendar
        // months in all.
        vm.loadCashflow(month.minusMonths(1) to month.plusMonths(1).minusDays(1))
        // income stays null until the load completes; filterNotNull waits for the first real
        // value, and the 5 s limit makes a stalled load throw instead of hang.
        val income = withTimeout(5000) { vm.income.filterNotNull().first() }
        assertEquals(0, BigDecimal("1200").compareTo(income))
        assertEquals(0, BigDecimal("150").compareTo(vm.expenses.first()))
        // Net profit is income minus the counted expenses: 1200 - 150 = 1050.
        assertEquals(0, BigDecimal("1050").compareTo(vm.netProfit.first()))
        val bars = vm.graphData.first()!!
        // The range spans two calendar months and two bars are expected; every row is dated this
        // month, so the last bar holds both figures.
        assertEquals(2, bars.size)
        assertEquals(0, BigDecimal("1200").compareTo(bars.last().positive))
        assertEquals(0, BigDecimal("150").compareTo(bars.last().negative))
    }

    @Test
    fun cashflowWidgetShowsTheTotals() {
        val vm = CashflowWidgetViewModel(repository(), Settings(month.minusMonths(1) to month.plusMonths(1).minusDays(1)))
        vm.loadCashflow(month.minusMonths(1) to month.plusMonths(1).minusDays(1))
        // The load is awaited in a short runBlocking before setContent, so the widget is composed
        // with the totals already present.
        runBlocking { withTimeout(5000) { vm.income.filterNotNull().first() } }
        compose.setContent { CashflowWidget(vm) {} }
        compose.onNodeWithText("Cashflow").assertExists()
        // Expected texts are built with AppUtils.formatCurrencyNoDP, so the check follows the
        // app's currency format instead of a fixed symbol.
        compose.onNodeWithText(AppUtils.formatCurrencyNoDP(BigDecimal("1200"), false)).assertExists()
        compose.onNodeWithText(AppUtils.formatCurrencyNoDP(BigDecimal("1050"), false)).assertExists()
        compose.onNodeWithText("EXPENSES").assertExists()
    }

    @Test
    fun dateRangeDefaultsToTheLastYearAndFollowsTheSavedOne() = runBlocking {
        val settings = Settings(null)
        val vm = CashflowWidgetViewModel(repository(), settings)
        // With no stored range, the view model falls back to one year back through today.
        assertEquals(LocalDate.now().minusYears(1), vm.startDate.first())
        assertEquals(LocalDate.now(), vm.endDate.first())
        // Storing a range updates the Settings flow; the reads below show the view model's dates
        // follow it without any reload call.
        settings.setDateRange(month to month.plusDays(9))
        assertEquals(month, vm.startDate.first())
        assertEquals(month.plusDays(9), vm.endDate.first())
    }

    /**
     * Serves a fixed ExpenseAnalyticsDto through cashflowState and answers every fetch with a
     * constant flow, so DashboardViewModel runs without the network.
     */
    private class Analytics(dto: ExpenseAnalyticsDto) : AnalyticsWidgetRepository {
        override val cashflowState = MutableStateFlow<ExpenseAnalyticsDto?>(dto)
        override val summaryFlow = MutableStateFlow<CashflowDto?>(null)
        override val loadingFlow = MutableStateFlow(false)
        override val leaseOverviewFlow = MutableStateFlow<LeaseOverviewDto?>(null)
        override suspend fun fetchPaymentAndExpenseSummary(propertyIds: List<Int>, expenseCategories: List<String>) = flowOf(emptyList<PaymentAndExpenseSummaryWidget>())
        override suspend fun fetchCashflow(request: CashflowWidgetRequest) = flowOf(true)
        override suspend fun fetchLeaseOverview(leaseId: Int) = flowOf<LeaseOverviewDto?>(null)
        override suspend fun fetchExpenseAnalytics(propertyIds: List<Int>, categories: List<String>, endDate: LocalDate, startDate: LocalDate) = flowOf(true)
    }

    @Test
    fun breakdownKeepsSevenCategoriesAndSumsTheRestAsOther() = runBlocking {
        // Ten categories, C1 to C10, with amounts 1 to 10; the 55 passed as the total below equals
        // 1 + 2 + … + 10.
        val rows = (1..10).map { Breakdown("C$it", BigDecimal(it)) }
        val dto = ExpenseAnalyticsDto(null, null, null, null, rows, BigDecimal(55))
        val merged = DashboardViewModel(Analytics(dto), Settings(null)).breakdownFlow.first()!!
        // The first seven rows are kept in order, and the rest are grouped into one Other row.
        assertEquals(listOf("C1", "C2", "C3", "C4", "C5", "C6", "C7", "Other"), merged.map { it.category })
        // Other sums C8 to C10: 8 + 9 + 10 = 27.
        assertEquals(0, BigDecimal(27).compareTo(merged.last().totalAmount))
        // With eight rows the list comes back unchanged, so eight categories are shown without an
        // Other row.
        val few = DashboardViewModel(Analytics(dto.copy(breakdown = rows.take(8))), Settings(null)).breakdownFlow.first()!!
        assertEquals(rows.take(8), few)
    }

    @Test
    fun metricTilesShowTheSummaryAndOpenTheMatchingList() {
        // The view model runs its work on Dispatchers.IO; waitUntil polls for up to 5 s until the
        // summary widgets have arrived from the server.
        val vm = AnalyticsWidgetsViewModel(repository(), Dispatchers.IO)
        vm.refresh()
        compose.waitUntil(5000) { vm.widgets.isNotEmpty() }
        val opened = mutableListOf<Any>()
        // The first callback records what a tile passes and the second records a marker, so the
        // assertion below shows which tile opened which list.
        compose.setContent { DashboardMetricsTiles(vm, { opened.add(it) }, { opened.add("expenses") }) }
        compose.onNodeWithText("RENT RECEIVED").assertExists()
        compose.onNodeWithText(AppUtils.formatCurrencyNoDP(BigDecimal("1200"), false)).assertExists()
        compose.onNodeWithText("RENT RECEIVED").performClick()
        compose.onNodeWithText("EXPENSES OVERDUE").performClick()
        // Rent received opens the payments list with PaymentFilter.All; expenses overdue goes
        // through the separate expense callback.
        assertEquals(listOf<Any>(PaymentFilter.All, "expenses"), opened)
    }
}
