package app.onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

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
        // The update happens during this call, not after it returns.
        mutableLoadingState.value = false
    }

    /**
     * Show loading
     *
     */
    fun showLoading() {
        mutableLoadingState.value = true
    }
}
