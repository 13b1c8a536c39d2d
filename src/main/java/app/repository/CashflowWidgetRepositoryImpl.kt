/*
 * Builds a cashflow widget request from property ids, an overdue flag and a date range, then sends
 * it with the app id. The result is a cold flow that emits the response's data once. A non-success
 * response throws instead of emitting.
 */
package app.repository

import android.content.Context
import app.api.landlord.AnalyticsWidgetApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.time.LocalDate
import ui.network.errors.NetworkErrors

class CashflowWidgetRepositoryImpl(
    private val widgetApi: AnalyticsWidgetApi,
    private val context: Context
): CashflowWidgetRepository {
    override suspend fun fetchCashflow(
        ids: List<String>,
        isOverdueOnly: Boolean,
        startDate: LocalDate,
        endDate: LocalDate
    ): Flow<CashflowDto?> = flow {
        val appId = AppInfoHelper.getAppId(context.applicationInfo)
        // The given ids go in the id filter; the category filters are always sent empty.
        val request = CashflowWidgetRequest(
            cashflowEndDate = endDate,
            cashflowStartDate = startDate,
            expenseCategories = listOf(),
            includeOrganisation = isOverdueOnly,
            paymentCategories = listOf(),
            propertyIds = ids.mapNotNull { it.toIntOrNull() }
        )

        // Ids that don't parse as Int were dropped above, so ["12", "x"] sends [12].
        val response = widgetApi.fetchCashflowWidget(appId, request)

        if (response.isSuccessful) {
            val responseBody = response.body()

            // A successful response with no body, or a body without data, emits null rather than
            // failing.
            emit(responseBody?.data)
        } else {
            // The error is thrown inside the flow, so it reaches whoever collects it.
            throw NetworkErrors.toThrowable(response)
        }
    }
}
