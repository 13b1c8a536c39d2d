/*
 * Checks the dashboard's cashflow and summary figures that StubServer works out from stored
 * Payment and Expense rows, read through AnalyticsWidgetRepositoryImpl. The setup signs in, seeds
 * payments and expenses dated relative to today, and builds a Retrofit client for the real
 * AnalyticsWidgetApi against the server. Both tests then call the repository and check the totals
 * it returns, comparing amounts with BigDecimal compareTo.
 */
package app.property

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.AnalyticsWidgetApi
import app.di.OkHttpModule
import app.repository.AnalyticsWidgetRepositoryImpl
import app.util.AppInfoHelper
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseAnalyticsWidgetType
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import storage.PreferenceStore
import java.math.BigDecimal
import java.time.LocalDate

/** The dashboard's cashflow and summary tiles, worked out by the stand-in from stored payments and expenses. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DashboardFiguresTest {
    private lateinit var server: StubServer
    private lateinit var repository: AnalyticsWidgetRepositoryImpl
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The first day of the current month, fixed when the test instance is created; every seeded
     * date is relative to it or to today.
     */
    private val month = LocalDate.now().withDayOfMonth(1)

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        // Adds a row with the organisation, the amount and any extra fields, all as strings.
        fun add(table: String, amount: String, vararg fields: Pair<String, String>) = server.store.table(table).insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("Amount", amount)
            fields.forEach { addProperty(it.first, it.second) }
        })
        // Property 1 has this month's 1200 rent; property 2 has last month's 800.
        add("Payment", "1200", "PaymentDate" to month.toString(), "PropertyId" to "1", "Category" to "Rent")
        add("Payment", "800", "PaymentDate" to month.minusMonths(1).toString(), "PropertyId" to "2", "Category" to "Rent")
        add("Expense", "150", "PaymentDate" to month.toString(), "PropertyId" to "1", "Category" to "Repairs")
        // The 90 and 60 expenses have a DueDate but no PaymentDate: 90 falls 5 days ago and 60 in
        // 5 days.
        add("Expense", "90", "DueDate" to LocalDate.now().minusDays(5).toString(), "PropertyId" to "1", "Category" to "Repairs")
        add("Expense", "60", "DueDate" to LocalDate.now().plusDays(5).toString(), "PropertyId" to "2", "Category" to "Insurance")
        // LocalDate is sent and read as ISO text, such as 2025-06-01, in both requests and
        // answers.
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonSerializer<LocalDate> { d, _, _ -> JsonPrimitive(d.toString()) })
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { j, _, _ -> LocalDate.parse(j.asString) })
            .create()
        // The base URL needs the trailing slash for Retrofit; the client is the app's own OkHttp
        // client.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
        repository = AnalyticsWidgetRepositoryImpl(retrofit.create(AnalyticsWidgetApi::class.java), app)
    }

    @After
    fun stop() = server.close()

    @Test
    fun cashflowForTheChosenPropertyAndPeriod() = runBlocking {
        val request = CashflowWidgetRequest(
            cashflowEndDate = month.plusMonths(1).minusDays(1), cashflowStartDate = month.minusMonths(1),
            expenseCategories = emptyList(), includeOrganisation = true, paymentCategories = emptyList(), propertyIds = listOf(1),
        )
        // The flow emits true once; the figures are then read from summaryFlow.
        assertEquals(listOf(true), repository.fetchCashflow(request).toList())
        val cashflow = repository.summaryFlow.value!!
        // Only property 1 is asked for, from last month to the end of this month, so the income is
        // 1200 and property 2's 800 is left out. Of the expenses only the 150 with a PaymentDate
        // counts, and the net profit is 1200 − 150 = 1050.
        assertEquals(0, BigDecimal("1200").compareTo(cashflow.income))
        assertEquals(0, BigDecimal("150").compareTo(cashflow.expenses))
        assertEquals(0, BigDecimal("1050").compareTo(cashflow.netProfit))
        // The breakdown has one entry per month, starting with last month.
        assertEquals(listOf(month.minusMonths(1), month), cashflow.breakdown!!.map { it.startDate })
    }

    @Test
    fun summaryTilesSplitUnpaidExpensesByDueDate() = runBlocking {
        // With both filter lists empty, a single list of tiles is emitted, keyed here by tile
        // type.
        val tiles = repository.fetchWidgets(emptyList(), emptyList()).toList().single().associateBy { it.type }
        assertEquals(0, BigDecimal("1200").compareTo(tiles.getValue(PaymentAndExpenseAnalyticsWidgetType.RECEIVED).amount))
        // The 90 due 5 days ago is overdue and the 60 due in 5 days is upcoming.
        assertEquals(0, BigDecimal("90").compareTo(tiles.getValue(PaymentAndExpenseAnalyticsWidgetType.OVERDUE).amount))
        assertEquals(0, BigDecimal("60").compareTo(tiles.getValue(PaymentAndExpenseAnalyticsWidgetType.UPCOMING).amount))

        val insuranceOnly = repository.fetchWidgets(emptyList(), listOf("Insurance")).toList().single().associateBy { it.type }
        // The overdue 90 is a Repairs expense, so filtering to Insurance leaves the overdue tile
        // at zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(insuranceOnly.getValue(PaymentAndExpenseAnalyticsWidgetType.OVERDUE).amount))
    }
}
