/*
 * Wraps the subscription API calls for one app id in cold flows and mirrors some of their progress
 * in hot state flows. Each flow calls the API when collected, turns an unsuccessful response into
 * a NetworkErrors exception, and emits either the body's data or true. Cancelling, fetching the
 * current subscription and reactivating each set their own boolean state to true on start and
 * false on failure. Their catch emits false without rethrowing, so collectors see completion
 * rather than an error. Fetching the current subscription also stores the result for
 * getBillingDetails, while the billing-details and product fetches keep no state and let errors
 * propagate.
 */
package app.repository

import android.content.Context
import app.api.landlord.SubscriptionApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.billing.BillingDetails
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionReason
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionRequest
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class SubscriptionRepositoryImpl(
    private val subscriptionsApi: SubscriptionApi,
    private val applicationContext: Context,
) : SubscriptionRepository {

    /**
     * Read once at construction and sent with every API request.
     */
    private val appId: String = AppInfoHelper.getAppId(applicationContext.applicationInfo)

    /**
     * Holds the last result of fetchCurrentSubscription; stays null until that fetch succeeds, or
     * if the response body or its data is null.
     */
    private val billingDetailsState = MutableStateFlow<CurrentSubscription?>(null)

    /**
     * Only fetchCurrentSubscription writes this: true when it starts, false if it throws, and left
     * true after success.
     */
    private val cancelResultState = MutableStateFlow<Boolean>(false)

    /**
     * Written only by cancelSubscription, with the same true-on-start, false-on-failure pattern.
     */
    private val subscriptionStatusState = MutableStateFlow(false)

    /**
     * Written only by reactivateSubscription, with the same pattern.
     */
    private val planChangeResultState = MutableStateFlow(false)

    override fun getCancelResult(): StateFlow<Boolean> {
        return cancelResultState
    }

    override fun getBillingDetails(): Flow<CurrentSubscription?> {
        return billingDetailsState
    }

    override suspend fun cancelSubscription(
        reason: CancelSubscriptionReason,
        comment: String?
    ): Flow<Boolean> {
        // Nothing is sent until the flow is collected, and each collection sends a new cancel
        // request.
        return flow {
            val responseFromApi =
                subscriptionsApi.cancelSubscription(appId, CancelSubscriptionRequest(reason, comment))
            if (!responseFromApi.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(responseFromApi)
            }
            emit(true)
        }.onStart {
            subscriptionStatusState.emit(true)
        }.catch {
            subscriptionStatusState.emit(false)
        }
    }

    override suspend fun fetchBillingDetails(): Flow<BillingDetails?> {
        return flow {
            val responseFromApi = subscriptionsApi.fetchBillingDetails(appId)
            if (!responseFromApi.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(responseFromApi)
            }
            // A null body or null data is emitted as null rather than raised as an error.
            val downloadBillingDetails =
                responseFromApi.body()?.data
            emit(downloadBillingDetails)
        }
    }

    override suspend fun fetchPurchasableProducts(): Flow<List<PurchasableProduct>?> {
        return flow {
            val responseFromApi = subscriptionsApi.fetchPurchasableProduct(appId)
            if (!responseFromApi.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(responseFromApi)
            }
            val resultValue = responseFromApi.body()?.data
            emit(resultValue)
        }
    }

    override fun getPlanChangeResult(): Flow<Boolean> {
        return planChangeResultState
    }

    override fun getSubscriptionStatus(): Flow<Boolean> {
        return subscriptionStatusState
    }

    override suspend fun fetchCurrentSubscription(): Flow<CurrentSubscription?> {
        return flow {
            val responseFromApi =
                subscriptionsApi.fetchCurrentSubscription(appId)
            if (!responseFromApi.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(responseFromApi)
            }
            val result = responseFromApi.body()?.data
            // The state is updated before emitting, so getBillingDetails observers have the value
            // by the time this collector receives it.
            billingDetailsState.emit(result)
            emit(result)
        }.onStart {
            cancelResultState.emit(true)
        }.catch {
            cancelResultState.emit(false)
        }
    }

    override suspend fun reactivateSubscription(): Flow<Boolean> {
        return flow {
            val responseFromApi =
                subscriptionsApi.renewSubscription(appId)
            if (!responseFromApi.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(responseFromApi)
            }
            emit(true)
        }.onStart {
            planChangeResultState.emit(true)
        }.catch {
            planChangeResultState.emit(false)
        }
    }
}
