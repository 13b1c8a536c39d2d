/*
 * Serves as the ViewModel for a bank-linking screen, exposing the repository's bank and
 * institution flows and launching coroutines that fetch data, request a link token, link a bank
 * and delete a bank link. A local loading flag is raised around linking and removal and merged
 * with the repository's refreshing flow into uiState. A successful link or a removal calls
 * refreshBanks so the bank list is reloaded.
 */
package app.onboarding

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.EventTracker
import app.landlord.ui.AnalyticsLogger
import app.repository.BankRepository
import app.state.orFlows
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.pelleza.link.result.LinkSuccessMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class BankLinkViewModel(
    private val reconciliationRepository: BankRepository,
    val application: Application
) : ViewModel() {

    val paymentsState = reconciliationRepository.banks
    private val isLoading = MutableStateFlow(false)
    val institutions = reconciliationRepository.institutions
    // Combines the local loading flag with the repository's loading flow
    val uiState = isLoading.orFlows(reconciliationRepository.refreshing)

    fun getRepository() = reconciliationRepository

    fun loadReconciliations() {
        // Collected values are discarded; the flow is collected only so that the fetch runs, on
        // the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            reconciliationRepository
                .fetchInstitutions()
                .catch { }
                .collect { }
        }
    }

    /**
     * The completion runs only when both the response and its token are non-null, and it is called
     * from the IO dispatcher rather than the main thread.
     */
    fun requestLinkToken(completion: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            reconciliationRepository.createLinkToken(null)
                .catch { }
                .collect { response ->
                    response?.token?.let { completion(it) }
                }
        }
    }

    fun refreshBanks() {
        viewModelScope.launch {
            reconciliationRepository.fetchBankAccounts()
                .catch { }
                .collect { _ -> }
        }
    }

    fun exchangePlaidToken(
        plaidMetaData: LinkSuccessMetadata,
        plaidToken: String
    ) {
        viewModelScope.launch {
            // The flag goes up before the call and comes down either in catch or after each
            // emitted result, whether that result is true or false.
            isLoading.emit(true)
            reconciliationRepository.linkBank(
                plaidMetaData,
                plaidToken
            )
                .catch { isLoading.emit(false) }
                .collect { result ->
                    if (result) {
                        AnalyticsLogger.logEvent("add_bank", null)
                        // The analytics event is always logged on success, while the tracker event
                        // is skipped for staging builds.
                        if (!ApiUtils.isStagingBuild(application.applicationInfo)) {
                            EventTracker
                                .forContext(application.applicationContext)
                                .logEvent("add_bank")
                        }
                        refreshBanks()
                    }

                    isLoading.emit(false)
                }
        }
    }

    fun removeBank(bank: BankWithAccountsDto) {
        viewModelScope.launch {
            isLoading.emit(true)
            reconciliationRepository.deleteBankLink(bank.bankLinkId)
                .catch { isLoading.emit(false) }
                .collect {
                    // Each emission clears the loading flag and reloads the banks, whatever value
                    // was emitted.
                    isLoading.emit(false)
                    refreshBanks()
                }
        }
    }
}
