package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ListingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PropertyListingsViewModel(
    private val propertyListingsRepository: ListingDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    
    /**
     * Exposed as returned by the repository; loadPreScreeningQuestions does not collect it.
     */
    val preScreeningQuestions = propertyListingsRepository.getDetailsFlow()
    
    fun loadPreScreeningQuestions() {
        // Runs on the given dispatcher, IO by default, and is cancelled when the ViewModel is
        // cleared. Collected values are discarded.
        viewModelScope.launch(dispatcher) {
            // Errors from the flow are ignored
            propertyListingsRepository.loadPreScreeningQuestions().catch { }.collect { }
        }
    }
}
