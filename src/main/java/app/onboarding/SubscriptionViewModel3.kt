/*
 * Backs a subscription screen by reading the current subscription and then either billing details
 * or purchasable products from the repository, and publishing the results as Compose state. Each
 * public loader sets isLoading, then observeSubscription collects the current subscription on the
 * IO dispatcher and hands each non-null value to a callback. That callback starts a second
 * collection whose results fill the UI fields. isLoading is shared by both stages and is cleared
 * by the inner collector, or by an error in either flow.
 */
package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.getTruncatedClassName
import app.repository.FeatureTrialRepository
import app.repository.SubscriptionRepository
import app.util.sampleProducts
import com.valsaria.landlordstudio.data.model.billing.BillingDetails
import com.valsaria.landlordstudio.data.model.billing.BillingInterval
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SubscriptionViewModel3(
    private val subscriptionRepository: SubscriptionRepository,
    private val featureTrialRepository: FeatureTrialRepository
) : ViewModel() {
    // ─── Repository State ─────────────────────────────────────────────────────
    val subscriptionFlow = subscriptionRepository.getBillingDetails()
    /**
     * Exposed as a flow for callers to collect, unlike the products and billing details, which are
     * copied into Compose state.
     */
    val featureTrialFlow = featureTrialRepository.trialStateFlow()

    private val eligibilityFlow = featureTrialRepository.trialDismissedFlow()
    private val trialUsageFlow = featureTrialRepository.trialExpiredFlow()

    // ─── UI Observable State ──────────────────────────────────────────────────
    var billingDetails           by mutableStateOf<BillingDetails?>(null)
    /**
     * Each key maps to every product with that id, in the order the products were built in
     * loadSubscriptionProducts.
     */
    var productsById             by mutableStateOf<Map<Int, List<PurchasableProduct>>>(emptyMap())
    var availableIntervals       by mutableStateOf<List<BillingInterval>>(emptyList())
    /**
     * Distinct ids in order of first appearance, so prepended sample products come first.
     */
    var productIds               by mutableStateOf<List<Int>>(emptyList())
    var selectedInterval         by mutableStateOf<BillingInterval?>(null)
    var isLoading                by mutableStateOf(false)

    /**
     * Billing details are fetched only after a non-null current subscription arrives, and
     * isLoading stays true until that fetch emits or fails or the subscription flow fails.
     */
    fun refreshSubscription() {
        isLoading = true
        observeSubscription {
            // A new coroutine is launched for every subscription the outer flow emits, so repeated
            // emissions start repeated billing fetches.
            viewModelScope.launch(Dispatchers.IO) {
                subscriptionRepository.fetchBillingDetails()
                    .catch { isLoading = false }
                    .collect { billingFlow ->
                        billingFlow?.let { billingDetails = it }
                        // A null emission leaves the previous billingDetails in place but still
                        // ends loading.
                        isLoading = false
                    }
            }
        }
    }

    private fun observeSubscription(
        onSubscription: (CurrentSubscription) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.fetchCurrentSubscription()
                .catch { e ->
                    // tag and stack trace are computed, but nothing is reported
                    this.getTruncatedClassName()
                    if (e.message == null) e.stackTraceToString()
                    isLoading = false
                }
                .collect { subscription ->
                    subscription?.let(onSubscription)
                }
        }
    }

    /**
     * The callback is a no-op, so the only state this can change is isLoading being cleared by an
     * error.
     */
    fun observeSubscriptionSilently() {
        observeSubscription { }
    }

    fun loadSubscriptionProducts() {
        isLoading = true
        observeSubscription { currentSubscription ->
            viewModelScope.launch(Dispatchers.IO) {
                subscriptionRepository.fetchPurchasableProducts()
                    .catch { e ->
                        // tag and stack trace are computed, but nothing is reported
                        this.getTruncatedClassName()
                        if (e.message == null) e.stackTraceToString()
                        isLoading = false
                    }
                    .collect { products ->
                        products?.let {
                            // After mapping, isCurrentProduct is true on the products whose name
                            // matches the current product's name ignoring case; two null names also
                            // count as a match.
                            val updatedProducts = it
                                .run {
                                    // When isGo() is true, the sample products are placed before
                                    // the fetched ones, which changes the order of intervals and
                                    // ids derived below.
                                    if (currentSubscription.product.isGo()) sampleProducts() + this else this
                                }
                                .map { product ->
                                    product.copy(
                                        isCurrentProduct = product.name?.lowercase() == currentSubscription.product.name?.lowercase()
                                    )
                                }

                            // Only the first interval with each name is kept, in product order.
                            availableIntervals = updatedProducts.map { it.billingInterval }.distinctBy { it.name }
                            productsById = updatedProducts.groupBy { it.id }
                            productIds = updatedProducts.map { it.id }.distinct()
                            // With intervals [MONTH, YEAR] this picks YEAR, and with [MONTH] it
                            // picks MONTH. An empty product list makes first() throw
                            // NoSuchElementException.
                            selectedInterval = availableIntervals.firstOrNull { it == BillingInterval.YEAR } ?: availableIntervals.first()
                        }
                        isLoading = false
                    }
            }
        }
    }

    /**
     * The trial-end flow is collected only for whatever the repository does while it runs: emitted
     * values are dropped and errors are swallowed. Collection continues until viewModelScope is
     * cancelled.
     */
    fun loadFeatureTrials() {
        viewModelScope.launch(Dispatchers.IO) {
            featureTrialRepository.observeTrialEnd()
                .catch {}
                .collect()
        }
    }
}
