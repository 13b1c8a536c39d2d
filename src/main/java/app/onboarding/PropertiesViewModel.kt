/*
 * Exposes the repository's property and summary flows. loadProperties starts a fetch on the IO
 * dispatcher, ignores its errors and discards its emissions, so this class never reads them.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PropertiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PropertiesViewModel(
    val propertiesRepository: PropertiesRepository
) : ViewModel() {
    
    val properties = propertiesRepository.propertiesFlow()
    val summaries = propertiesRepository.summariesFlow()
    
    fun loadProperties(){
        viewModelScope.launch(Dispatchers.IO) {
            // Errors from the flow are ignored
            propertiesRepository.fetchProperties().catch { }.collect { }
        }
        
    }
}
