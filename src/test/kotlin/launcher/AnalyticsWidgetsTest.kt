/*
 * Tests AnalyticsWidgetsViewModel.refresh with a hand-built repository and an Unconfined
 * dispatcher, so the refresh runs within the call and the assertions can read the view model
 * straight after. The account() helper fills LandlordApp.dataStore with bookings, tenant options
 * and payment categories. refresh is expected to derive the request from these, pass it to
 * fetchPaymentAndExpenseSummary and collect the returned flow into widgets. One test answers with
 * a single tile and the other with a flow that throws; both expect isLoading to end false.
 */
package launcher

import android.app.Application
import app.landlord.ui.LandlordApp
import app.model.AlphaOption
import app.model.Booking
import app.model.LabelOption
import app.model.TemplateLoader
import app.onboarding.AnalyticsWidgetsViewModel
import app.repository.AnalyticsWidgetRepository
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseAnalyticsWidgetSubject
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseAnalyticsWidgetType
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidget
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.LocalDate

/** The dashboard tiles' view model: which properties and categories it asks for, and what it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsWidgetsTest {

    /**
     * A repository that returns the given flow from the summary fetch and records that call's
     * arguments in asked; every other member returns a fixed null, false or true value.
     */
    private class Repo(val answer: Flow<List<PaymentAndExpenseSummaryWidget>>) : AnalyticsWidgetRepository {
        var asked: Pair<List<Int>, List<String>>? = null
        override val summaryFlow: StateFlow<CashflowDto?> = MutableStateFlow(null)
        override val loadingFlow: StateFlow<Boolean> = MutableStateFlow(false)
        override val cashflowState: StateFlow<ExpenseAnalyticsDto?> = MutableStateFlow(null)
        override val leaseOverviewFlow: StateFlow<LeaseOverviewDto?> = MutableStateFlow(null)
        override suspend fun fetchPaymentAndExpenseSummary(propertyIds: List<Int>, expenseCategories: List<String>) =
            answer.also { asked = propertyIds to expenseCategories }
        override suspend fun fetchCashflow(request: CashflowWidgetRequest): Flow<Boolean> = flowOf(true)
        override suspend fun fetchLeaseOverview(leaseId: Int): Flow<LeaseOverviewDto?> = flowOf(null)
        override suspend fun fetchExpenseAnalytics(propertyIds: List<Int>, categories: List<String>, endDate: LocalDate, startDate: LocalDate) = flowOf(true)
    }

    private fun account() {
        LandlordApp.dataStore = TemplateLoader().apply {
            // Three bookings: property 12 confirmed, property 13 unconfirmed, and a non-numeric id
            // confirmed. Only 12 is expected in the request, so both the unconfirmed id and the
            // unparsable id are left out.
            bookings.addAll(listOf(
                Booking().apply { propertyId = "12"; confirmed = true },
                Booking().apply { propertyId = "13"; confirmed = false },
                Booking().apply { propertyId = "x"; confirmed = true },
            ))
            // Only selected options count: repairs is selected and fees is not.
            tenants.add(AlphaOption().apply { code = "repairs"; selected = true })
            tenants.add(AlphaOption().apply { code = "fees"; selected = false })
            paymentCategories.add(LabelOption().apply { code = "rent"; selected = true })
        }
    }

    @Test
    fun refreshAsksForConfirmedPropertiesAndSelectedCategoriesAndShowsTheTiles() {
        account()
        val tile = PaymentAndExpenseSummaryWidget(PaymentAndExpenseAnalyticsWidgetType.RECEIVED, "Received",
            PaymentAndExpenseAnalyticsWidgetSubject.PAYMENT, BigDecimal("250.00"), "this month")
        val repo = Repo(flowOf(listOf(tile)))
        val vm = AnalyticsWidgetsViewModel(repo, Dispatchers.Unconfined)
        vm.refresh()
        // Traced from account(): properties [12] and categories [repairs]; rent is selected but
        // sits in paymentCategories, and it is not sent.
        assertEquals(listOf(12) to listOf("repairs"), repo.asked)
        assertEquals(listOf(tile), vm.widgets)
        // propertyNames is expected to hold the selected codes from both lists, repairs and then
        // rent.
        assertEquals(listOf("repairs", "rent"), vm.propertyNames)
        assertFalse(vm.isLoading)
    }

    @Test
    fun aFailingFetchClearsLoadingAndKeepsNoTiles() {
        account()
        // The flow throws IOException when collected; refresh is expected to absorb it, because
        // the assertions after it still run.
        val vm = AnalyticsWidgetsViewModel(Repo(flow { throw java.io.IOException("offline") }), Dispatchers.Unconfined)
        vm.refresh()
        assertEquals(emptyList<PaymentAndExpenseSummaryWidget>(), vm.widgets)
        assertFalse(vm.isLoading)
    }
}
