/*
 * Retrofit suspend calls that fetch dashboard analytics: cashflow, lease overview and expense
 * analytics are POSTed with a request body, while the payment and expense summary is a GET
 * filtered by query lists. Every call puts the caller's url unescaped in front of the
 * AnalyticsWidget path and returns the raw Response, so status checks are left to callers.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDtoApiResponse
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewRequest
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidgetEnumerable
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDtoApiResponse
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsDtoApiResponse
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.ExpenseAnalyticsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AnalyticsWidgetApi {
    /**
     * Filters travel in the request body rather than the query string.
     */
    @POST("{url}/AnalyticsWidget/cashflow")
    suspend fun fetchCashflowWidget(
        @Path("url", encoded = true) url: String,
        @Body body: CashflowWidgetRequest
    ): Response<CashflowDtoApiResponse>

    /**
     * Each list element becomes its own repeated query parameter, and a null list leaves that
     * filter out of the URL.
     */
    @GET("{url}/AnalyticsWidget/paymentAndExpenseSummary")
    suspend fun fetchPaymentAndExpenseSummary(
        @Path("url", encoded = true) url: String,
        @Query("PropertyIds") propertyIds: List<Int>?,
        @Query("ExpenseCategories") expenseCategories: List<String>?
    ): Response<PaymentAndExpenseSummaryWidgetEnumerable>

    @POST("{url}/AnalyticsWidget/leaseOverview")
    suspend fun fetchLeaseOverview(
        @Path("url", encoded = true) url: String,
        @Body body: LeaseOverviewRequest
    ): Response<LeaseOverviewDtoApiResponse>

    @POST("{url}/AnalyticsWidget/expenseAnalytics")
    suspend fun fetchExpenseAnalytics(
        @Path("url", encoded = true) url: String,
        @Body body: ExpenseAnalyticsRequest
    ): Response<ExpenseAnalyticsDtoApiResponse>
}
