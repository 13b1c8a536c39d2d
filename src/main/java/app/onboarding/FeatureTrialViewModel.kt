/*
 * Watches trial access and announces trial starts as one-off string events. observeTrialStatus
 * collects observeTrialAccess through TrialStatusCollector. For each true value, that collector
 * fetches the current subscription and emits "Trial started!" into trialEvents, which callers read
 * through getTrialEvents. Both launch methods run on IO and swallow failures with empty catch
 * blocks. The remaining flows come straight from the repository.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FeatureTrialRepository
import app.repository.SubscriptionRepository
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FeatureTrialViewModel(
    private val featureTrialRepository: FeatureTrialRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {
    fun observeTrialStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            getFeatureTrialRepository().observeTrialAccess()
                .catch { }
                .collect(TrialStatusCollector())
        }
    }

    fun loadSubscriptionFeatures() {
        viewModelScope.launch(Dispatchers.IO) {
            // collect() with no action keeps observeTrialEnd running only for its side effects and
            // discards every value.
            getFeatureTrialRepository().observeTrialEnd()
                .catch { }
                .collect()
        }
    }

    fun getFeatureTrialRepository() = featureTrialRepository

    private val trialStatusFlow = featureTrialRepository.trialStatusFlow()

    private val activeTrialFlow = featureTrialRepository.trialExpiredFlow()

    private val trialEligibilityFlow = featureTrialRepository.trialDismissedFlow()

    fun getTrialEligibilityFlow() = trialEligibilityFlow

    fun getActiveTrialFlow() = activeTrialFlow

    /**
     * This flow has no replay or buffer, so emit waits for current subscribers and drops the event
     * if none is subscribed. Collectors must therefore subscribe before a trial starts.
     */
    private val trialEvents = MutableSharedFlow<String>()

    fun getSubscriptionRepository() = subscriptionRepository

    fun getTrialStatusFlow() = trialStatusFlow

    fun getTrialEvents() = trialEventsFlow

    private val trialEventsFlow = trialEvents.asSharedFlow()

    private inner class TrialStatusCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A false value does nothing. Each true value runs a full subscription fetch inside
            // this emit, so the access flow is held until that fetch completes.
            if (value) {
                getSubscriptionRepository()
                    .fetchCurrentSubscription()
                    .catch { }
                    .collect(TrialStartedCollector())
            }
        }

        private inner class TrialStartedCollector : FlowCollector<CurrentSubscription?> {
            override suspend fun emit(value: CurrentSubscription?) {
                // Every emission counts, including a null subscription, because the value is never
                // inspected.
                trialEvents.emit("Trial started!")
            }

        }
    }
}
