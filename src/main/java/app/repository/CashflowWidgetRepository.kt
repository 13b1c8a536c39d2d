package app.repository

import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowDto
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate

/** The dashboard cash-flow figures for a period (CashflowWidgetRepositoryImpl). */
interface CashflowWidgetRepository {
    suspend fun fetchCashflow(ids: List<String>, isOverdueOnly: Boolean, startDate: LocalDate, endDate: LocalDate): Flow<CashflowDto?>
}
