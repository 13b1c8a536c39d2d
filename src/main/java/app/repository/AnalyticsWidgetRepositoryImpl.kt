/*
 * Wraps the analytics widget API calls in cold flows, so no request is sent until a caller
 * collects, and each collection sends a new request. Every call passes an integer derived from the
 * application info as its first argument. A non-successful response is thrown as a NetworkErrors
 * value, and the shared state is left unchanged. Cashflow, expense analytics and lease overview
 * results are also written into private MutableStateFlows, which the overridden read-only
 * properties expose. Lease overview is the only call that drives the loading state.
 */
package app.repository

import android.content.Context
import app.api.landlord.AnalyticsWidgetApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidget
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDtoApiResponse
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewRequest
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidgetEnumerable
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDtoApiResponse
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDto
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDtoApiResponse
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors
import java.time.LocalDate

class AnalyticsWidgetRepositoryImpl(
    private val analyticsWidgetApi: AnalyticsWidgetApi,
    val applicationContext: Context
) : AnalyticsWidgetRepository {
    /**
     * Only fetchLeaseOverview sets this, to true on start and false on completion, so the other
     * fetches never show as loading.
     */
    private val loadingState = MutableStateFlow(false)
    private val expenseAnalyticsState = MutableStateFlow<ExpenseAnalyticsDto?>(null)
    private val cashflowFlow = MutableStateFlow<CashflowDto?>(null)
    private val leaseOverviewState = MutableStateFlow<LeaseOverviewDto?>(null)

    /**
     * Exposes the cashflow result written by fetchCashflow, despite the property name.
     */
    override val summaryFlow: StateFlow<CashflowDto?>
        get() = cashflowFlow

    override val loadingFlow: StateFlow<Boolean>
        get() = loadingState

    /**
     * Exposes the expense analytics result written by fetchExpenseAnalytics, not cashflow data.
     */
    override val cashflowState: StateFlow<ExpenseAnalyticsDto?>
        get() = expenseAnalyticsState

    override val leaseOverviewFlow: StateFlow<LeaseOverviewDto?>
        get() = leaseOverviewState

    override suspend fun fetchPaymentAndExpenseSummary(
        propertyIds: List<Int>,
        expenseCategories: List<String>
    ): Flow<List<PaymentAndExpenseSummaryWidget>> {
        return flow {
            val response = analyticsWidgetApi.fetchPaymentAndExpenseSummary(
                AppInfoHelper.getIntegerValue(applicationContext.applicationInfo),
                propertyIds = propertyIds,
                expenseCategories = expenseCategories,
            )
            if (response.isSuccessful) {
                // A successful response with no body or no data still emits, as an empty list, so
                // collectors always receive one value.
                val body = response.body() as PaymentAndExpenseSummaryWidgetEnumerable?
                val data = body?.data ?: emptyList()
                emit(data)
            } else {
                throw NetworkErrors.fromRetrofitResponse(response)
            }
        }
    }

    /**
     * The returned flow only signals completion with true; the data itself is read from
     * summaryFlow.
     */
    override suspend fun fetchCashflow(request: CashflowWidgetRequest): Flow<Boolean> {
        return flow {
            val response = analyticsWidgetApi.fetchCashflowWidget(
                AppInfoHelper.getIntegerValue(applicationContext.applicationInfo),
                request,
            )

            if (response.isSuccessful) {
                val body = response.body() as CashflowDtoApiResponse?
                val dto = body?.data
                // A missing body sets the state to null, which clears any earlier cashflow result.
                cashflowFlow.emit(dto)
                emit(true)
            } else throw NetworkErrors.fromRetrofitResponse(response)
        }
    }

    override suspend fun fetchLeaseOverview(leaseId: Int): Flow<LeaseOverviewDto?> {
        return flow {
            // Clears the previous lease before the request, so observers never see another lease's
            // overview while this one loads.
            leaseOverviewState.emit(null)
            val response = analyticsWidgetApi.fetchLeaseOverview(
                AppInfoHelper.getIntegerValue(applicationContext.applicationInfo),
                body = LeaseOverviewRequest(leaseId = leaseId),
            )
            if (response.isSuccessful) {
                val body = response.body() as LeaseOverviewDtoApiResponse?
                val dto = body?.data
                leaseOverviewState.emit(dto)
                emit(dto)
            } else throw NetworkErrors.fromRetrofitResponse(response)
        }
            .onStart { loadingState.emit(true) }
            .onCompletion { e ->
                // Loading ends on success and failure; failures are passed on downstream
                loadingState.emit(false)
                // Rethrowing keeps the failure visible to the collector after the loading flag has
                // been reset.
                if (e != null) throw e
            }
    }

    /**
     * endDate comes before startDate in this signature, so positional callers must pass the end
     * date first.
     */
    override suspend fun fetchExpenseAnalytics(
        propertyIds: List<Int>,
        categories: List<String>,
        endDate: LocalDate,
        startDate: LocalDate
    ): Flow<Boolean> {
        return flow {
            val request = ExpenseAnalyticsRequest(
                expenseAnalyticsStartDate = startDate,
                expenseAnalyticsEndDate = endDate,
                expenseCategories = categories,
                includeOrganisation = true,
                propertyIds = propertyIds
            )

            val response = analyticsWidgetApi.fetchExpenseAnalytics(
                AppInfoHelper.getIntegerValue(applicationContext.applicationInfo),
                request,
            )

            if (response.isSuccessful) {
                val body = response.body() as ExpenseAnalyticsDtoApiResponse?
                val dto = body?.data
                // The state is updated before true is emitted, so a collector reacting to true
                // already sees the new value.
                expenseAnalyticsState.emit(dto)
                emit(true)
            } else throw NetworkErrors.fromRetrofitResponse(response)
        }
    }
}
