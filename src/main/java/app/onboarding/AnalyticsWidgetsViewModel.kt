/*
 * Backs an analytics screen with Compose-observable state: a loading flag, the widget list, and
 * booking and option filters read from the current account. refresh() sets loading, then on the
 * injected dispatcher recomputes the filters and collects the repository's widget flow. Each
 * emission replaces the list, and loading is cleared on emission, on error and on completion.
 */
package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AccountJsonParser
import app.repository.AnalyticsWidgetRepository
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseSummaryWidget as AnalyticsWidget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class AnalyticsWidgetsViewModel(
    private val analyticsWidgetRepository: AnalyticsWidgetRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Set true synchronously in refresh before the coroutine starts, so observers see loading at
     * once.
     */
    var isLoading by mutableStateOf(false)
        private set

    var widgets by mutableStateOf<List<AnalyticsWidget>>(emptyList())
        private set

    /**
     * Integer IDs of confirmed bookings; IDs that don't parse are dropped, e.g. confirmed "12" and
     * "x" give [12].
     */
    var propertyIds by mutableStateOf(
        AccountJsonParser.getAccount().bookings.mapNotNull { if (it.isConfirmed) it.propertyID.toIntOrNull() else null }
    )

    /**
     * At construction this holds only selected alpha option codes; refresh also appends selected
     * label codes.
     */
    var propertyNames by mutableStateOf(
        AccountJsonParser.getAccount().alphaOptions.mapNotNull { if (it.isSelected) it.code else null }
    )

    private fun updateLoading(value: Boolean) { isLoading = value }
    private fun updateWidgets(value: List<AnalyticsWidget>) { widgets = value }

    fun refresh() {
        updateLoading(true)
        viewModelScope.launch(dispatcher) {
            propertyIds = AccountJsonParser.getAccount().bookings.mapNotNull { if (it.isConfirmed) it.propertyID.toIntOrNull() else null }
            propertyNames = AccountJsonParser.getAccount().alphaOptions.mapNotNull { if (it.isSelected) it.code else null } +
                    AccountJsonParser.getAccount().labelOptions.mapNotNull { if (it.isSelected) it.code else null }
            // The fetch receives the confirmed booking IDs and only the selected alpha codes, not
            // the label codes added to propertyNames.
            analyticsWidgetRepository.fetchWidgets(
                AccountJsonParser.getAccount().bookings.mapNotNull { if (it.isConfirmed) it.propertyID.toIntOrNull() else null },
                AccountJsonParser.getAccount().alphaOptions.mapNotNull { if (it.isSelected) it.code else null }
            )
                .catch { updateLoading(false) }
                .collect { updateWidgets(it); updateLoading(false) }
            // Also clears loading when the flow completes without emitting anything.
            updateLoading(false)
        }
    }
}
