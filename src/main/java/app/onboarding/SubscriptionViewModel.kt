/*
 * Starts a subscription reactivation and exposes its Boolean results as processingFlow.
 * getSubscriptionFlow hands the repository's plan-change flow straight through.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SubscriptionViewModel(private val subscriptionRepository: SubscriptionRepository)
    : ViewModel() {

    private val processing = MutableStateFlow(false)
    val processingFlow: Flow<Boolean> = processing

    private val plansFlow = subscriptionRepository.getPlanChangeResult()
    private val subscriptionFlow = subscriptionRepository.getBillingDetails()

    fun getSubscriptionFlow(): Flow<Boolean> {
        return plansFlow
    }

    /**
     * Each value from reactivateSubscription is pushed into processing on the IO dispatcher. An
     * error ends collection silently, and processing keeps its last value, which starts as false.
     */
    fun loadSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.reactivateSubscription().catch {
                // errors are ignored
            }.collect {
                processing.emit(it)
            }
        }
    }
}
