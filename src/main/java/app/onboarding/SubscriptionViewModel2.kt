/*
 * Exposes the repository's billing-details and subscription-status flows unchanged and runs
 * cancellation requests on the given dispatcher, publishing each Boolean the cancel flow emits as
 * the cancelling state.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SubscriptionRepository
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionReason
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SubscriptionViewModel2(
    private val subscriptionRepository: SubscriptionRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    val subscriptionFlow = subscriptionRepository.getBillingDetails()

    private val _cancelling = MutableStateFlow(false)
    /**
     * Read-only view of the cancelling state, which stays false until a cancel flow emits.
     */
    val cancelling: StateFlow<Boolean>
        get() = _cancelling

    val statusFlow = subscriptionRepository.getSubscriptionStatus()


    fun cancelSubscription(reason: CancelSubscriptionReason, comments: String) {
        viewModelScope.launch(dispatcher) {
            subscriptionRepository.cancelSubscription(reason, comments)
                .catch {
                    // Errors from the cancel request are ignored.
                }.collect {
                    // Each emitted value replaces the state; after an error the last emitted value
                    // stays.
                    _cancelling.emit(it)
                }
        }
    }

}
