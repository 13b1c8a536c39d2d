/*
 * Builds the dashboard's state from two repositories: the cashflow widget state, a start and end
 * date read from stored preferences, and a breakdown list capped at eight entries. saveDateRange
 * writes a new range to the settings repository on a background coroutine. refreshAnalytics reads
 * confirmed bookings and selected options from the parsed account, then runs the repository fetch
 * to completion. A failed fetch is logged rather than rethrown.
 */
package app.onboarding

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AccountJsonParser
import app.preferences.UserSettingsRepository
import app.repository.AnalyticsWidgetRepository
import com.valsaria.landlordstudio.data.model.widget.expenseAnalytics.Breakdown
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Class for maintaining the dashboard state.
 */
class DashboardViewModel(
    private val analyticsWidgetRepository: AnalyticsWidgetRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    val widgetState = analyticsWidgetRepository.cashflowState
    val startDateFlow = userSettingsRepository.preferencesFlow.map {
        // When the preferences or the stored range are null, the start defaults to one year before
        // today. The end defaults to today. The default is computed again on each emission.
        it?.dashboardDateRange?.first ?: LocalDate.now().minusYears(1)
    }
    val endDateFlow = userSettingsRepository.preferencesFlow.map {
        it?.dashboardDateRange?.second ?: LocalDate.now()
    }

    val breakdownFlow = analyticsWidgetRepository.cashflowState.map {
        it?.breakdown?.let {
            // A list of up to eight entries passes through unchanged. A list of ten becomes the
            // first seven entries plus one "Other" entry whose amount sums entries eight to ten,
            // so the result never exceeds eight entries.
            if (it.size <= 8) {
                it
            } else {
                // Keep the first seven entries and merge the rest into a single "Other" entry
                val index = 7

                val topItems = it.filterIndexed { i, _ -> i < index }.toMutableList()
                val otherItems = it.filterIndexed { i, _ -> i >= index }
                var other: Breakdown? = null

                // The first leftover entry creates "Other" with its amount. Each later entry adds
                // its amount to a copy, so "Other" is never null once this loop has run.
                otherItems.forEach {
                    if (other != null) {
                        other = other!!.copy(
                            totalAmount = other!!.totalAmount.add(it.totalAmount)
                        )
                    } else {
                        other = Breakdown(
                            "Other",
                            it.totalAmount
                        )
                    }
                }
                other?.let { topItems.add(it) }
                topItems
            }
        }
    }

    /**
     * Persist the dashboard date range.
     *
     * [range] pair of start and end date.
     *
     */
    fun saveDateRange(
        range: Pair<LocalDate, LocalDate>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            userSettingsRepository.setDateRange(range)
        }
    }

    /**
     * Fetch expense analytics for the confirmed properties and selected categories.
     *
     * [startDate] dashboard filter start date.
     * [endDate] dashboard filter end date.
     *
     */
    fun refreshAnalytics(
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        viewModelScope.launch(dispatcher) {
            // Unconfirmed bookings are skipped. Property IDs that do not parse as integers, or are
            // negative, are dropped.
            val propertyIds = AccountJsonParser.getAccount().bookings.mapNotNull {
                if (it.isConfirmed) {
                    it.propertyID.toIntOrNull()?.takeIf { it >= 0 }
                } else {
                    null
                }
            }

            val categories = AccountJsonParser.getAccount().alphaOptions.mapNotNull {
                if (it.isSelected) {
                    it.value
                } else {
                    null
                }
            }

            // collect() with no action only drains the flow. catch logs the error and ends the
            // flow, so the coroutine does not fail.
            analyticsWidgetRepository.fetchExpenseAnalytics(
                propertyIds = propertyIds,
                categories = categories,
                startDate = startDate,
                endDate = endDate,
            ).catch {
                Log.e("DashboardViewModel", "Expense analytics fetch failed", it)
            }.collect()
        }
    }
}
