/*
 * Passes report-settings loading and saving on to the repository and shows the repository's
 * settings flow unchanged. Each call collects its flow in viewModelScope on the injected
 * dispatcher, and errors are swallowed.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ReportSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.time.LocalDate

class OrganisationSettingsViewModel(
    val organisationSettingsRepository: ReportSettingsRepository,
    private val dispatcher : CoroutineDispatcher = Dispatchers.Main
): ViewModel() {

    val settings = organisationSettingsRepository.getSettingsFlow()

    fun loadSettings() {
        // The dispatcher defaults to Main, and a different one, such as a test dispatcher, can be
        // passed in.
        viewModelScope.launch(dispatcher) {
            organisationSettingsRepository.loadReportSettings().catch {

            }.collect()
        }
    }

    fun saveDateRange(startDate: LocalDate, endDate: LocalDate)  {
        viewModelScope.launch(dispatcher) {
            organisationSettingsRepository.saveReportSettings(startDate, endDate).catch {  }.collect()
        }
    }

}
