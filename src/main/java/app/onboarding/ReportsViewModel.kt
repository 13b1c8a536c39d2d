/*
 * Turns the observed report definitions and user preferences into flows for a reports screen:
 * categories, the selected report, favourite reports and reports grouped by category. The selected
 * report comes from combining the selected-id state with the latest reports, so it updates when
 * either changes. Actions such as changing favourites, generating a report and refreshing
 * definitions run on viewModelScope with the injected dispatcher. A generated report's URI goes to
 * uriFlow, while a generation failure goes to reportEventFlow.
 */
package app.onboarding

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.LocaleTerms
import app.landlord.ui.AccountJsonParser
import app.preferences.UserSettingsRepository
import app.repository.CountryLookup
import app.repository.ReportRepository
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.definition.ReportsCategory
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class ReportsViewModel(
    private val reportsRepository: ReportRepository,
    private val userSettings: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val reports: StateFlow<Reports?> = reportsRepository.observeReports()

    val categories: Flow<List<ReportsCategory?>?> = reports.map { it?.categories }

    private val _selectedReportId = MutableStateFlow<String?>(null)

    val selectedReportId: StateFlow<String?>
        get() = _selectedReportId

    /**
     * Yields null when no id is selected, when no reports have arrived, or when the id matches no
     * report.
     */
    val selectedReport = combine(selectedReportId, reports) { reportId, reports ->
        if (reportId == null || reports == null) return@combine null
        reports.reports?.firstOrNull {
            it.reportId == reportId
        }
    }

    /**
     * With no replay or buffer, a URI emitted while nothing is collecting is dropped rather than
     * held for a later collector.
     */
    private val _uriFlow = MutableSharedFlow<Uri>()

    val uriFlow: SharedFlow<Uri?> = _uriFlow


    /**
     * Typed Any because generateReport emits the caught Throwable here.
     */
    private val _reportEventFlow = MutableSharedFlow<Any>()

    val reportEventFlow: SharedFlow<Any?> = _reportEventFlow

    val favouritesCategory = ReportsCategory(
        "favourites",
        null,
        null,
        LocaleTerms.favouritesWord.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        },
    )

    /**
     * Keeps a report only when the preferences list contains its id, so null preferences or a null
     * list leave the result empty.
     */
    val favouriteReports = combine(reports, userSettings.preferencesFlow) { reports, prefs ->
        reports?.reports?.filter { report ->
            prefs?.favouriteReports?.contains(report.reportId) == true
        }
    }

    val groupedReports: Flow<Map<String, List<Report>>?> = reportsRepository.observeReports()
        .map { result ->
            val account = AccountJsonParser.getAccount()
            val country = account?.country?.let {
                CountryLookup.findCountry(it)
            }

            // Reports restricted to other countries are hidden when the account's country is known
            result?.reports
                ?.filter {
                    // For example, with the account's country known, a report with null
                    // countryRestricted is kept, and one whose list lacks that country is dropped;
                    // an unknown country keeps every report.
                    country == null || (it.countryRestricted?.contains(country) ?: true)
                }
                ?.groupBy { it.category }
        }

    fun toggleFavourite(reportId: String) {
        viewModelScope.launch(dispatcher) {
            // collect() runs the update flow to completion, and the empty catch discards any
            // failure.
            userSettings.addFavouriteReport(reportId).catch { }.collect()
        }
    }

    fun removeFavourite(reportId: String) {
        viewModelScope.launch(dispatcher) {
            // As in toggleFavourite, a failure is discarded silently.
            userSettings.removeFavouriteReport(reportId).catch { }.collect()
        }
    }

    fun generateReport(
        generateReportRequest: GenerateReportRequest,
        report: Report,
    ) {
        viewModelScope.launch(dispatcher) {
            reportsRepository.generateReport(report, generateReportRequest)
                .catch {
                    // The failure itself becomes the event, so collectors get the Throwable.
                    _reportEventFlow.emit(it)
                }
                .collect { uri ->
                    if (uri != null) {
                        _uriFlow.emit(uri)
                    }
                }
        }
    }

    fun clearSelectedReport() {
        _selectedReportId.update { null }
    }

    fun setSelectedReportId(reportId: String) {
        _selectedReportId.update { reportId }
    }

    fun refreshReports() {
        viewModelScope.launch(dispatcher) {
            // The loaded definitions are not used here, and a load failure is discarded.
            reportsRepository.loadDefinitions().catch { }.collect()
        }
    }
}
