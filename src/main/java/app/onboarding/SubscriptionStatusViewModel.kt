/*
 * Loads the current subscription and exposes its product features and cancel result.
 * loadSubscription collects fetchCurrentSubscription on IO only to trigger the fetch, dropping
 * both values and errors. subscriptionFlow turns each emission of getBillingDetails into a list of
 * features through FeatureListFlow. That same list is also offered as LiveData.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.format.getTruncatedClassName
import app.repository.SubscriptionRepository
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SubscriptionStatusViewModel(
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {
    fun loadSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            getRepository().fetchCurrentSubscription()
                .catch {
                    // Errors are swallowed; only their details are computed
                    this.getTruncatedClassName()
                    if (it.message == null) it.stackTraceToString()
                }
                .collect()
        }
    }

    private fun getRepository() = subscriptionRepository

    /**
     * Each collection of this flow, including the one made by the LiveData below, starts a new
     * collection of getBillingDetails().
     */
    private val subscriptionFlow: Flow<List<ProductFeatures>> =
        FeatureListFlow(subscriptionRepository.getBillingDetails())

    private val subscriptionStatusFlow = subscriptionRepository.getCancelResult()

    /**
     * asLiveData collects only while the LiveData has active observers, stopping after the
     * library's default timeout once they are gone.
     */
    private val subscriptionState: LiveData<List<ProductFeatures>> =
        subscriptionFlow.asLiveData()

    fun getSubscriptionFlow(): Flow<List<ProductFeatures>> {
        return subscriptionFlow
    }

    fun getSubscriptionState(): LiveData<List<ProductFeatures>> {
        return subscriptionState
    }

    fun getSubscriptionStatusFlow() = subscriptionStatusFlow

    /**
     * A hand-written map: collect wraps the downstream collector in FeatureListMapper, so every
     * upstream emission yields exactly one list.
     */
    class FeatureListFlow(
        private val subscriptions: Flow<CurrentSubscription?>
    ) : Flow<List<ProductFeatures>> {
        override suspend fun collect(collector: FlowCollector<List<ProductFeatures>>) {
            subscriptions.collect(FeatureListMapper(collector))
        }

        class FeatureListMapper(
            private val collector: FlowCollector<List<ProductFeatures>>
        ) : FlowCollector<CurrentSubscription?> {
            override suspend fun emit(value: CurrentSubscription?) {
                // A null subscription, product or feature list becomes an empty list. Features
                // whose getFeature() returns null are dropped, so three features with one null
                // result give a two-element list.
                collector.emit(value?.product?.features?.mapNotNull { it.getFeature() } ?: emptyList())
            }
        }
    }
}
