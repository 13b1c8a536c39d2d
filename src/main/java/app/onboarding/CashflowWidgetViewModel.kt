/*
 * Holds the cashflow dashboard's state: income, expenses, net profit and per-period chart points
 * are all derived from the repository's summaryFlow, while the start and end dates come from
 * stored user preferences. saveDateRange writes a new range to the settings repository.
 * loadCashflow builds a CashflowWidgetRequest from the range and the selections held by
 * AccountJsonParser, then runs the fetch. The fetch's own emissions are dropped, so the exposed
 * flows change only through the repository's summaryFlow.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.chart.PositiveAndNegativeDataPoint
import app.landlord.ui.AccountJsonParser
import app.preferences.UserSettingsRepository
import app.repository.AnalyticsWidgetRepository
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.CashflowWidgetRequest
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CashflowWidgetViewModel(
    private val widgetRepository: AnalyticsWidgetRepository,
    private val userSettingsRepository: UserSettingsRepository,
) : BaseViewModel() {

    /**
     * A null summary makes this flow and the other summary-derived flows emit null instead of
     * failing.
     */
    private val incomeFlow: Flow<BigDecimal?> =
        widgetRepository.summaryFlow.map { it?.income }

    private val expensesFlow: Flow<BigDecimal?> =
        widgetRepository.summaryFlow.map { it?.expenses }

    private val netProfitFlow: Flow<BigDecimal?> =
        widgetRepository.summaryFlow.map { it?.netProfit }

    // breakdown
    private val breakdownFlow: Flow<List<PositiveAndNegativeDataPoint>?> =
        widgetRepository.summaryFlow.map { dto ->
            dto?.breakdown?.map { item ->
                PositiveAndNegativeDataPoint(
                    positive = item.income,
                    negative = item.expenses,
                    title = item.endDate.format(DateTimeFormatter.ofPattern("MMM")),
                )
            }
        }

    // dashboard start/end date
    private val startDateFlow: Flow<LocalDate> = userSettingsRepository.preferencesFlow.map {
        // With no saved range, the start falls back to one year before today, computed again on
        // each preferences emission.
        it?.dashboardDateRange?.first ?: LocalDate.now().minusYears(1)
    }
    private val endDateFlow: Flow<LocalDate> = userSettingsRepository.preferencesFlow.map {
        // With no saved range, the end falls back to today, so the default window spans one year.
        it?.dashboardDateRange?.second ?: LocalDate.now()
    }

    /**
     * These getters expose the private flows unchanged, so collectors share the same upstream
     * mapping.
     */
    val income: Flow<BigDecimal?> get() = incomeFlow

    val netProfit: Flow<BigDecimal?> get() = netProfitFlow

    val expenses: Flow<BigDecimal?> get() = expensesFlow

    override val endDate: Flow<LocalDate> get() = endDateFlow

    val graphData: Flow<List<PositiveAndNegativeDataPoint>?> get() = breakdownFlow

    override val startDate: Flow<LocalDate> get() = startDateFlow

    fun getUserSettingsRepository(): UserSettingsRepository {
        return userSettingsRepository
    }

    fun getWidgetRepository(): AnalyticsWidgetRepository {
        return widgetRepository
    }

    /**
     * Runs on the IO dispatcher and returns at once, so callers cannot wait for the write to
     * finish.
     */
    override fun saveDateRange(range: Pair<LocalDate, LocalDate>) {
        viewModelScope.launch(Dispatchers.IO) {
            getUserSettingsRepository().setDateRange(range)
        }
    }

    /**
     * The range's first value is treated as the start date and its second as the end date.
     */
    fun loadCashflow(range: Pair<LocalDate,LocalDate>) {
        viewModelScope.launch(Dispatchers.IO) {
            val startDate = range.first
            val endDate = range.second


            val selectedAlphaValues =
                AccountJsonParser.getInstance().alphaOptions.filter { it.selected }.map { it.value }
            // Confirmed bookings with propertyId -99 only set this flag; the filter below leaves
            // them out of propertyIds.
            val includeUnassigned =
                AccountJsonParser.getInstance().bookings.any { it.confirmed && it.propertyId.toInt() == -99 }
            val selectedLabels =
                AccountJsonParser.getInstance().labelOptions.filter { it.selected }.map { it.value }
            // Duplicates are kept: two confirmed bookings for property 5 put 5 in the list twice.
            val propertyIds =
                AccountJsonParser.getInstance().bookings.filter { it.confirmed && it.propertyId.toInt() != -99 }
                    .map { it.propertyId.toInt() }

            // The arguments are positional, so their order must match the constructor's parameter
            // order.
            val request = CashflowWidgetRequest(
                endDate,
                startDate,
                selectedAlphaValues,
                includeUnassigned,
                selectedLabels,
                propertyIds
            )

            // Errors are ignored; the emitted values are not used here
            getWidgetRepository().fetchCashflow(request)
                .catch {
                }
                .collect {
                }


        }

    }
}
