/*
 * Declares the dashboard widget data source. State flows hold the latest fetched figures, and the
 * fetch methods return flows that the caller collects.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidget
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate

/**
 * The dashboard widgets' figures, as AnalyticsWidgetRepositoryImpl serves them; the widgets' view
 * models call the summary fetch fetchWidgets.
 */
interface AnalyticsWidgetRepository {
    val summaryFlow: StateFlow<CashflowDto?>
    val loadingFlow: StateFlow<Boolean>
    val cashflowState: StateFlow<ExpenseAnalyticsDto?>
    val leaseOverviewFlow: StateFlow<LeaseOverviewDto?>

    suspend fun fetchPaymentAndExpenseSummary(propertyIds: List<Int>, expenseCategories: List<String>): Flow<List<PaymentAndExpenseSummaryWidget>>
    /**
     * fetchCashflow and fetchExpenseAnalytics emit only a success flag. Their figures are read
     * from summaryFlow and cashflowState respectively.
     */
    suspend fun fetchCashflow(request: CashflowWidgetRequest): Flow<Boolean>
    suspend fun fetchLeaseOverview(leaseId: Int): Flow<LeaseOverviewDto?>
    suspend fun fetchExpenseAnalytics(propertyIds: List<Int>, categories: List<String>, endDate: LocalDate, startDate: LocalDate): Flow<Boolean>

    /**
     * The default body means implementations get fetchWidgets without overriding it. It returns
     * the same summary flow as calling fetchPaymentAndExpenseSummary directly.
     */
    suspend fun fetchWidgets(propertyIds: List<Int>, expenseCategories: List<String>) =
        fetchPaymentAndExpenseSummary(propertyIds, expenseCategories)
}
