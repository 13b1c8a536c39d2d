/*
 * Starts lease overview fetches and publishes any fetch failure as error state. loadWidget runs
 * the repository's fetchLeaseOverview on the injected dispatcher, which defaults to IO, and sends
 * a thrown error into widgetState. The fetched values are thrown away here, so the screen reads
 * its data from widgetFlow and analyticsFlow, which are taken directly from the repository.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AnalyticsWidgetRepository
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AnalyticsWidgetViewModel(
    private val analyticsWidgetRepository: AnalyticsWidgetRepository,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) : ViewModel() {
    fun loadWidget(id: Int) {
        viewModelScope.launch(dispatcher) {
            // A new load clears the last error, so a retry that succeeds shows the overview.
            getWidgetState().value = null
            getAnalyticsWidgetRepository()
                .fetchLeaseOverview(id)
                .catch { getWidgetState().emit(it) }
                .collect(NoOpLeaseCollector)
        }
    }

    private fun getAnalyticsWidgetRepository() = analyticsWidgetRepository

    val widgetFlow = analyticsWidgetRepository.leaseOverviewFlow

    private val widgetState = MutableStateFlow<Throwable?>(null)

    val analyticsFlow = analyticsWidgetRepository.loadingFlow

    private fun getWidgetState() = widgetState

    fun getWidgetStateFlow(): StateFlow<Throwable?> {
        return widgetState
    }

    private object NoOpLeaseCollector : FlowCollector<LeaseOverviewDto?> {
        override suspend fun emit(value: LeaseOverviewDto?) {
        }
    }
}
