package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Class for maintaining the loading state.
 *
 */
class FlagViewModel : ViewModel() {
    /**
     * Starts hidden. A StateFlow skips emitting a value equal to the current one, so repeated
     * shows notify only once.
     */
    private val mutableLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    fun getLoadingState(): StateFlow<Boolean> {
        return mutableLoadingState
    }

    /**
     * Hide loading
     *
     */
    fun hideLoading() {
        // The update happens after this call returns, not during it.
        viewModelScope.launch(context = Dispatchers.IO) {
            mutableLoadingState.emit(false)
        }
    }

    /**
     * Show loading
     *
     */
    fun showLoading() {
        viewModelScope.launch(context = Dispatchers.IO) {
            mutableLoadingState.emit(true)
        }
    }
}
